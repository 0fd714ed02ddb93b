package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewGroup;

/**
 * One network's view ads (banners and, where the network has them, natives) put into a
 * container; V is the root view type of its native layouts. The static getLayoutId pick the
 * layout of the request's Pangle style, or the default.
 */
public abstract class BaseAdNetwork<V extends ViewGroup> {

    public abstract void adDestroy(ViewGroup adContainer);

    public abstract void addBanner(Context context, ViewGroup adContainer, AdAttributes attributes, AdLoadListener listener);

    public abstract void addLargeBanner(Context context, ViewGroup adContainer, AdAttributes attributes, AdLoadListener listener);

    public abstract void addRectangleBanner(Context context, ViewGroup adContainer, AdAttributes attributes, AdLoadListener listener);

    public void addNative(Context context, ViewGroup adContainer, AdAttributes attributes, AdLoadListener listener) {
        AdCallbacks.onFailed(androidx.appcompat.ads.AdEnum.NONE, adContainer, getClass().getSimpleName() + ": no native ads", listener);
    }

    public void addNativeBanner(Context context, ViewGroup adContainer, AdAttributes attributes, AdLoadListener listener) {
        addNative(context, adContainer, attributes, listener);
    }

    public boolean populateBannerView(Object ad, ViewGroup adContainer) {
        return false;
    }

    public boolean populateLargeNativeAdView(Object ad, V adView, AdAttributes attributes) {
        return false;
    }

    public boolean populateMediumNativeAdView(Object ad, V adView, AdAttributes attributes) {
        return false;
    }

    public static int getLayoutId(AdAttributes attributes, int defaultLayout) {
        int layout = attributes instanceof AdStyleAttributes ? ((AdStyleAttributes) attributes).getPangleLayout() : 0;
        return layout != 0 ? layout : defaultLayout;
    }

    public static int getLayoutId(AdAttributes attributes, int defaultLayout, int horizontalLayout) {
        return getLayoutId(attributes, isLandscape() ? horizontalLayout : defaultLayout);
    }

    /**
     * The wide ("horizontal") layouts are for landscape screens.
     */
    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
