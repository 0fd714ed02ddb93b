package unnamed;

import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseAdListener;
import com.vungle.ads.VungleError;

/**
 * What a Vungle listener does for the events its owner doesn't follow: nothing.
 */
public abstract class VungleAdCallbacks {
    public static void onAdImpression(BaseAdListener listener, BaseAd ad) {
    }

    public static void onAdLeftApplication(BaseAdListener listener, BaseAd ad) {
    }

    public static void onAdEnd(BaseAdListener listener, BaseAd ad) {
    }

    public static void onAdStart(BaseAdListener listener, BaseAd ad) {
    }

    public static void onAdFailedToPlay(BaseAdListener listener, BaseAd ad, VungleError error) {
    }
}
