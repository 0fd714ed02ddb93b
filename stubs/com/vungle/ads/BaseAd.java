package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Liftoff (Vungle) SDK's BaseAd, base of the stand-in's ads. A load answers on
 * the main thread with onAdLoaded, or with onAdFailedToLoad (no fill) while VungleAds.testFailure
 * is set. A loaded ad can be played once.
 */
public abstract class BaseAd {

    final Handler mainHandler = new Handler(Looper.getMainLooper());
    BaseAdListener adListener;
    boolean loaded;

    protected BaseAd(Context context, String placementId, AdConfig adConfig) {
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public void load(String adMarkup) {
        mainHandler.post(() -> {
            BaseAdListener listener = adListener;
            if (VungleAds.testFailure) {
                loaded = false;
                if (listener != null) {
                    listener.onAdFailedToLoad(this, new VungleError(10001, "No fill"));
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean canPlayAd() {
        return loaded;
    }
}
