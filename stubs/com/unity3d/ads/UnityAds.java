package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK's UnityAds. initialize always succeeds; a load answers on the
 * main thread with a placeholder ad, or with onUnityAdsFailedToLoad (no fill) while
 * {@link #testFailure} is set (banner loads too). Showing reports start, then complete, through the
 * show listener. All answers come on the main thread.
 */
public final class UnityAds {

    /** Set only by tests: while true, every Unity Ads load answers with its failure callback. */
    public static volatile boolean testFailure;

    private static volatile boolean initialized;

    private UnityAds() {
    }

    /** The stand-in's initialize never fails, so no error is ever given. */
    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        NO_FILL, TIMEOUT
    }

    public enum UnityAdsShowError {
        TIMEOUT
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static String getVersion() {
        return "stand-in";
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (testFailure) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No fill");
            } else {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (listener == null) return;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> listener.onUnityAdsShowStart(placementId));
        mainHandler.post(() -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
    }
}
