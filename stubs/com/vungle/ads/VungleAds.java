package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Liftoff (Vungle) SDK's VungleAds. init always succeeds, on the main thread.
 * Every Vungle load answers with a plain labelled placeholder ad, or with onAdFailedToLoad (no
 * fill) while {@link #testFailure} is set.
 */
public final class VungleAds {

    /** Set only by tests: while true, every Vungle load answers with its failure callback. */
    public static volatile boolean testFailure;

    private static volatile boolean initialized;

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }
}
