package unnamed;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Frees the ads a screen kept in its list once the screen goes away.
 */
public abstract class AdListHelper {

    /**
     * Destroys each ad of the list that holds network resources; the list itself is left as it is.
     * An ad that fails to destroy does not stop the others.
     */
    public static void release(List<Object> ads) {
        if (ads == null) return;
        List<Object> copy;
        synchronized (ads) {
            copy = new ArrayList<>(ads);
        }
        for (Object ad : copy) {
            try {
                if (ad instanceof NativeAd) {
                    ((NativeAd) ad).destroy();
                } else if (ad instanceof AdView) {
                    ((AdView) ad).destroy();
                } else if (ad instanceof PAGBannerAd) {
                    ((PAGBannerAd) ad).destroy();
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
