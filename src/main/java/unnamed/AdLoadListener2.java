package unnamed;

import androidx.appcompat.ads.AdEnum;

/**
 * Load result of a fullscreen ad (interstitial, app-open, rewarded). Both callbacks do nothing
 * unless overridden.
 */
public abstract class AdLoadListener2 {
    public void onAdLoaded(AdEnum adEnum) {
    }

    public void onAdFailedToLoad(AdEnum adEnum, String error) {
    }
}
