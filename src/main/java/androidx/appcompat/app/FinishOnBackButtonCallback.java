/*
 * Back-button listener that finishes its owning activity on ad close, keeping the inherited
 * logging of each displayed interstitial.
 */
package androidx.appcompat.app;

import androidx.appcompat.ads.AdEnum;

class FinishOnBackButtonCallback extends AdActivity.TrackedInterstitialCallback {

    final AdActivity owner;

    FinishOnBackButtonCallback(AdActivity ad) {
        ad.super();
        owner = ad;
    }

    @Override
    public void onIAdClosed(AdEnum mainAd) {
        owner.finish();
    }
}
