package com.vungle.ads;

import android.content.Context;

/**
 * Stand-in for the Liftoff (Vungle) SDK's InterstitialAd. Loading works as in BaseAd; playing a
 * loaded ad reports start and impression, then end, on the main thread; playing one that can't
 * play reports onAdFailedToPlay.
 */
public class InterstitialAd extends BaseAd {

    public InterstitialAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId, adConfig);
    }

    public void play(Context context) {
        final boolean playable = canPlayAd();
        loaded = false;
        mainHandler.post(() -> {
            BaseAdListener listener = adListener;
            if (listener == null) return;
            if (!playable) {
                listener.onAdFailedToPlay(this, new VungleError(10002, "Ad is not loaded"));
                return;
            }
            listener.onAdStart(this);
            listener.onAdImpression(this);
        });
        if (playable) {
            mainHandler.post(() -> {
                BaseAdListener listener = adListener;
                if (listener != null) {
                    listener.onAdEnd(this);
                }
            });
        }
    }
}
