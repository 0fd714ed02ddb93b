/*
 * Sends the ad framework's messages to Android's log under one tag, each method at its own level.
 * log and debug both write at debug level, and no method checks the switch itself.
 */
package unnamed;

import android.util.Log;

/**
 * The ad framework's log, written only while AdConfig.adLog is on (callers check isEnabled).
 */
public abstract class AdLog {
    private static final String TAG = "AdLog";

    public static boolean isEnabled() {
        return AdConfig.adLog;
    }

    public static void log(String message) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
