package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdError: the code, message and domain of a failed ad
 * operation.
 */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;
    private final AdError cause;

    public AdError(int code, String message, String domain, AdError cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "{Code: " + code + ", Message: " + message + ", Domain: " + domain
                + ", Cause: " + cause + "}";
    }
}
