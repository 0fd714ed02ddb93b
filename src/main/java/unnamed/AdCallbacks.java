/*
 * Forwards a view ad's events to an AdLoadListener when one is given and does nothing when it is
 * null. The load, error, click and close calls swallow any Throwable the listener throws, so the
 * network callback that invoked them keeps running; setUnitId lets exceptions through.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.appcompat.ads.AdEnum;

/**
 * Null-safe dispatch to a view ad's AdLoadListener. A throwing listener is ignored, so it cannot
 * break the network callback that reports to it.
 */
public abstract class AdCallbacks {
    public static void setUnitId(AdLoadListener listener, String unitId) {
        if (listener != null) listener.setUnitId(unitId);
    }

    public static void onLoaded(AdEnum adEnum, ViewGroup container, Object ad, AdLoadListener listener) {
        try {
            if (listener != null) listener.onNAdLoaded(adEnum, container, ad);
        } catch (Throwable ignored) {
        }
    }

    public static void onFailed(AdEnum adEnum, ViewGroup container, String error, AdLoadListener listener) {
        // The error is logged when ad logging is on, before the listener runs and whether or not
        // one is set.
        if (AdLog.isEnabled()) AdLog.warn(error);
        try {
            if (listener != null) listener.onNAdError(adEnum, container, error);
        } catch (Throwable ignored) {
        }
    }

    public static void onClicked(AdEnum adEnum, ViewGroup container, AdLoadListener listener) {
        try {
            if (listener != null) listener.onNAdClicked(adEnum);
        } catch (Throwable ignored) {
        }
    }

    public static void onClosed(AdEnum adEnum, AdLoadListener listener) {
        try {
            if (listener != null) listener.onNAdClosed(adEnum);
        } catch (Throwable ignored) {
        }
    }
}
