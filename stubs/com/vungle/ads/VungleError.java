package com.vungle.ads;

/**
 * Stand-in for the Liftoff (Vungle) SDK's VungleError: the code and message of a failed load or
 * play.
 */
public class VungleError extends Exception {

    private final int code;

    public VungleError(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
