package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request. The SDK can't be had or
 * run here, so every load made with a request answers, on the main thread, with a plain labelled
 * placeholder ad, or with a no-fill failure while {@link #testFailure} is set.
 */
public final class AdRequest {

    /** Set only by tests: while true, every Google Mobile Ads load answers with its failure callback. */
    public static volatile boolean testFailure;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
