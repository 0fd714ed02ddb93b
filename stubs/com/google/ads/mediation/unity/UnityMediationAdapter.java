package com.google.ads.mediation.unity;

/**
 * Stand-in for the Google Mobile Ads mediation adapter for Unity Ads. The project only compares
 * adapter class names against this class's name; the stand-in ad SDK mediates nothing.
 */
public class UnityMediationAdapter {
}
