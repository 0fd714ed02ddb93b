package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ResponseInfo. The stand-in's ads are its own
 * placeholders, never served through a mediated network, so the adapter is AdMob's own.
 */
public final class ResponseInfo {

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
