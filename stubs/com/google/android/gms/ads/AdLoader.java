package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the Google Mobile Ads SDK's AdLoader (native ads). A load answers on the main
 * thread with one placeholder NativeAd per ad asked for, through onNativeAdLoaded, or with one
 * onAdFailedToLoad (no fill) while AdRequest.testFailure is set. isLoading() stays true until the
 * last answer.
 */
public final class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /** Asks for up to five ads. */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (AdRequest.testFailure) {
            pending = 1;
            mainHandler.post(() -> {
                pending = 0;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null));
                }
            });
            return;
        }
        int count = Math.max(1, Math.min(maxNumberOfAds, 5));
        pending = count;
        for (int i = 0; i < count; i++) {
            mainHandler.post(() -> {
                pending--;
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(new NativeAd() {});
                }
            });
        }
    }

    public static final class Builder {

        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
