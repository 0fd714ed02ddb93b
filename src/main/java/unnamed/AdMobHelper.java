package unnamed;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * AdMob native ads: the layout of the request's unified style, or the default, and the binding of
 * a loaded ad to its NativeAdView.
 */
public abstract class AdMobHelper {

    public static int getLargeLayoutId(AdAttributes attributes, int defaultLayout, int horizontalLayout) {
        return getMediumLayoutId(attributes, BaseAdNetwork.isLandscape() ? horizontalLayout : defaultLayout);
    }

    public static int getMediumLayoutId(AdAttributes attributes, int defaultLayout) {
        int layout = attributes instanceof AdStyleAttributes ? ((AdStyleAttributes) attributes).getUnifiedLayout() : 0;
        return layout != 0 ? layout : defaultLayout;
    }

    /**
     * The ad is bound to the view by tagging it, so the view can be found from its ad; its headline
     * is set, and the views of the layout are then shown by NativeViewBinder's rules.
     */
    public static void bindLargeNativeAd(NativeAd ad, NativeAdView adView, AdAttributes attributes) {
        bindMediumNativeAd(ad, adView, attributes);
    }

    public static void bindMediumNativeAd(NativeAd ad, NativeAdView adView, AdAttributes attributes) {
        adView.setTag(R.id.ap_ad_tag, ad);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(ad.getHeadline());
        NativeViewBinder.bindViews(attributes, adView, null, headline, null, null, null, null, null, null);
    }
}
