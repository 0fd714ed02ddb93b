package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAd: the placeholder native ad that the stand-in
 * AdLoader hands out. It carries no assets: the project's callers read none.
 */
public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** The placeholder holds nothing to free. */
    public void destroy() {
    }
}
