package com.vungle.ads;

/**
 * Stand-in for the Liftoff (Vungle) SDK's BaseAdListener: load, play and click events of an ad.
 * The stand-in's ads all take this type (the real SDK has one sub-interface per ad kind, with no
 * further members).
 */
public interface BaseAdListener {
    void onAdLoaded(BaseAd ad);

    void onAdStart(BaseAd ad);

    void onAdImpression(BaseAd ad);

    void onAdEnd(BaseAd ad);

    void onAdClicked(BaseAd ad);

    void onAdLeftApplication(BaseAd ad);

    void onAdFailedToLoad(BaseAd ad, VungleError error);

    void onAdFailedToPlay(BaseAd ad, VungleError error);
}
