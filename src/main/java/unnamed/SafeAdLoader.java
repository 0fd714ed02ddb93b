package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Watchdog of one ad load or show: start() arms it for AdConfig.adTimeout ms, cancel() disarms
 * it, and when the time runs out first the callback gets onTimeout on the main thread. A new
 * start() replaces a pending one. With AdConfig.skipSafeAd set no watchdog is armed.
 */
public final class SafeAdLoader {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final TimeoutCallback callback;
    private final String message;
    private final Runnable timeout = this::fire;

    private SafeAdLoader(TimeoutCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    public static SafeAdLoader forLoad(TimeoutCallback callback) {
        return new SafeAdLoader(callback, "Ad load timed out");
    }

    public static SafeAdLoader forShow(TimeoutCallback callback) {
        return new SafeAdLoader(callback, "Ad show timed out");
    }

    public void start() {
        HANDLER.removeCallbacks(timeout);
        if (!AdConfig.skipSafeAd && AdConfig.adTimeout > 0) {
            HANDLER.postDelayed(timeout, AdConfig.adTimeout);
        }
    }

    public void cancel() {
        HANDLER.removeCallbacks(timeout);
    }

    private void fire() {
        if (callback != null) {
            callback.onTimeout(message + " (" + AdConfig.adTimeout + " ms)");
        }
    }
}
