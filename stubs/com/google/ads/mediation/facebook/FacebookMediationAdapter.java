package com.google.ads.mediation.facebook;

/**
 * Stand-in for the Google Mobile Ads mediation adapter for Meta Audience Network. The project only
 * compares adapter class names against this class's name; the stand-in ad SDK mediates nothing.
 */
public class FacebookMediationAdapter {
}
