package unnamed;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Checks run before an ad is shown.
 */
public abstract class AdChecks {

    public static <T> T checkNotNull(T ad) {
        return Checks.requireNonNull(ad, "ad must not be null");
    }

    public static void check(InterstitialAd ad) {
        checkNotNull(ad);
    }

    /**
     * Takes a banner out of the container it was in, so it can be added to another.
     */
    public static void prepareForDisplay(AdView adView) {
        ViewParent parent = adView != null ? adView.getParent() : null;
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
    }
}
