package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAd: the placeholder native ad that the stand-in
 * AdLoader hands out. Its only asset is its headline, "Test ad (AdMob)".
 */
public abstract class NativeAd {

    public String getHeadline() {
        return "Test ad (AdMob)";
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** The placeholder holds nothing to free. */
    public void destroy() {
    }
}
