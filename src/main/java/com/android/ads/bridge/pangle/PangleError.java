package com.android.ads.bridge.pangle;

/**
 * Failures the Pangle bridge reports itself, beside the SDK's own codes.
 */
public enum PangleError {
    TIME_OUT(-1, "Ad request timed out"),
    NULL_OBJECT(-2, "The SDK returned no ad"),
    INTERNAL_ERROR(-3, "Internal error");

    private final int code;
    private final String message;

    PangleError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
