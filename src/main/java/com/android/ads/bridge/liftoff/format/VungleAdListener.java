package com.android.ads.bridge.liftoff.format;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleError;

import com.vungle.ads.BaseAdListener;

/**
 * Restates every BaseAdListener callback with non-null Vungle BaseAd and VungleError parameters,
 * covering load, play, click, leave and end events.
 */
public interface VungleAdListener extends BaseAdListener {
    @Override
    void onAdLoaded(@NonNull BaseAd ad);

    @Override
    void onAdFailedToLoad(@NonNull BaseAd ad, @NonNull VungleError error);

    @Override
    void onAdFailedToPlay(@NonNull BaseAd ad, @NonNull VungleError error);

    @Override
    void onAdStart(@NonNull BaseAd ad);

    @Override
    void onAdImpression(@NonNull BaseAd ad);

    @Override
    void onAdClicked(@NonNull BaseAd ad);

    @Override
    void onAdLeftApplication(@NonNull BaseAd ad);

    @Override
    void onAdEnd(@NonNull BaseAd ad);
}
