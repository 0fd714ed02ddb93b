package unnamed;

import androidx.appcompat.widget.VungleNativeAdView;

/**
 * The Vungle network's base: its getLayoutId pick the layout of the request's Vungle style, or the
 * default.
 */
public abstract class VungleLayoutResolver extends BaseAdNetwork<VungleNativeAdView> {

    public static int getLayoutId(AdAttributes attributes, int defaultLayout) {
        int layout = attributes instanceof AdStyleAttributes ? ((AdStyleAttributes) attributes).getVungleLayout() : 0;
        return layout != 0 ? layout : defaultLayout;
    }

    public static int getLayoutId(AdAttributes attributes, int defaultLayout, int horizontalLayout) {
        return getLayoutId(attributes, isLandscape() ? horizontalLayout : defaultLayout);
    }
}
