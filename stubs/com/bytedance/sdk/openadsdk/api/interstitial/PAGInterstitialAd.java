package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Stand-in for the Pangle SDK's PAGInterstitialAd. A load answers on the main thread with a
 * placeholder ad, or with onError (no fill) while PAGSdk.testFailure is set. Showing reports shown,
 * then dismissed, through the interaction listener.
 */
public final class PAGInterstitialAd {

    private PAGInterstitialAdInteractionListener interactionListener;

    private PAGInterstitialAd() {
    }

    public static void loadAd(String adUnitId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.testFailure) {
                loadListener.onError(20001, "no fill");
            } else {
                loadListener.onAdLoaded(new PAGInterstitialAd());
            }
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void show(Activity activity) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            PAGInterstitialAdInteractionListener listener = interactionListener;
            if (listener != null) {
                listener.onAdShowed();
            }
        });
        mainHandler.post(() -> {
            PAGInterstitialAdInteractionListener listener = interactionListener;
            if (listener != null) {
                listener.onAdDismissed();
            }
        });
    }
}
