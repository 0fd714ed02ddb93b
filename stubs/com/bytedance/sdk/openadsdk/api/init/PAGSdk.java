package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Pangle SDK's PAGSdk. init answers on the main thread: success for a config with
 * an app id, else fail. Every Pangle load answers with a plain labelled placeholder ad, or with its
 * onError (no fill) while {@link #testFailure} is set.
 */
public final class PAGSdk {

    /** Set only by tests: while true, every Pangle load answers with its onError callback. */
    public static volatile boolean testFailure;

    private static volatile boolean initSuccess;
    private static volatile Context context;

    private PAGSdk() {
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
                if (callback != null) {
                    callback.fail(4000, "context or appId is empty");
                }
                return;
            }
            PAGSdk.context = context.getApplicationContext();
            initSuccess = true;
            if (callback != null) {
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    /**
     * Stand-in only: the application context given to a successful init, which the real SDK keeps
     * inside; the banner and native placeholders are built with it. Null before init succeeds.
     */
    public static Context getContext() {
        return context;
    }
}
