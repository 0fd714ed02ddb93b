package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/**
 * Stand-in for the Pangle SDK's PAGAppOpenAd. A load answers on the main thread with a placeholder
 * ad, or with onError (no fill) while PAGSdk.testFailure is set. Showing reports shown, then
 * dismissed, through the interaction listener.
 */
public final class PAGAppOpenAd {

    private PAGAppOpenAdInteractionListener interactionListener;

    private PAGAppOpenAd() {
    }

    public static void loadAd(String adUnitId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener loadListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (PAGSdk.testFailure) {
                loadListener.onError(20001, "no fill");
            } else {
                loadListener.onAdLoaded(new PAGAppOpenAd());
            }
        });
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void show(Activity activity) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            PAGAppOpenAdInteractionListener listener = interactionListener;
            if (listener != null) {
                listener.onAdShowed();
            }
        });
        mainHandler.post(() -> {
            PAGAppOpenAdInteractionListener listener = interactionListener;
            if (listener != null) {
                listener.onAdDismissed();
            }
        });
    }
}
