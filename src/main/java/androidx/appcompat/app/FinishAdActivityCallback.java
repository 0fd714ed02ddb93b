/*
 * Interstitial listener that finishes its owning activity when the ad closes, while inheriting
 * display logging from TrackedInterstitialCallback.
 */
package androidx.appcompat.app;

import androidx.appcompat.ads.AdEnum;

class FinishAdActivityCallback extends AdActivity.TrackedInterstitialCallback {

    final AdActivity owner;

    FinishAdActivityCallback(AdActivity ad) {
        ad.super();
        owner = ad;
    }

    @Override
    public void onIAdClosed(AdEnum mainAd) {
        owner.finish();
    }
}
