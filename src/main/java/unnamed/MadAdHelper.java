/*
 * Builds and shows the in-house ad. Each show entry point picks a layout through the layout-id
 * helpers and then calls show. show checks the inputs, builds or reuses the one static cached ad
 * for AdConfig.storeUrl, and then does one of two things: for a load-only request it reports the
 * ad without drawing it, otherwise it inflates the layout, binds it and puts it in the container.
 * Every outcome reaches the listener through AdCallbacks.onLoaded or AdCallbacks.onFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.NativeAdView;

/**
 * The in-house (MAD) view ads: the app's store listing (AdConfig.storeUrl) drawn in the MAD
 * layouts. A layout shows the title in ap_ad_title and opens the listing from mad_ad_cta (or the
 * whole ad when it has none).
 */
public abstract class MadAdHelper {
    /**
     * The last ad built by show, shared by all three layouts. It is replaced when fromCache is
     * false or when its click URL no longer equals AdConfig.storeUrl.
     */
    private static NativeMAdDetails cachedAd;

    public static int getLargeLayoutId(AdAttributes attributes, int defaultLayout, int horizontalLayout) {
        // The orientation only chooses the fallback. A MAD layout named in the attributes wins in
        // landscape and portrait alike.
        return getBannerLayoutId(attributes, BaseAdNetwork.isLandscape() ? horizontalLayout : defaultLayout);
    }

    public static int getBannerLayoutId(AdAttributes attributes, int defaultLayout) {
        // Only AdStyleAttributes can name a MAD layout. Plain AdAttributes, or a getMadLayout of
        // 0, fall back to defaultLayout. For example, plain attributes with
        // ap_ad_mad_native_banner give ap_ad_mad_native_banner.
        int layout = attributes instanceof AdStyleAttributes ? ((AdStyleAttributes) attributes).getMadLayout() : 0;
        return layout != 0 ? layout : defaultLayout;
    }

    public static void bindLargeNativeAd(ViewGroup adView, NativeMAdDetails ad, AdAttributes attributes, AdLoadListener listener) {
        // Large ads bind exactly like banners, so the inflated layout alone decides how much
        // shows.
        bindBannerNativeAd(adView, ad, attributes, listener);
    }

    public static void bindBannerNativeAd(ViewGroup adView, NativeMAdDetails ad, AdAttributes attributes, AdLoadListener listener) {
        // A NativeAdView also receives the ad object itself, not only the texts and the click.
        if (adView instanceof NativeAdView) {
            ((NativeAdView) adView).setNativeAd(ad);
        }
        TextView title = adView.findViewById(AdViewIds.ap_ad_title);
        if (title != null) {
            title.setText(ad.getTitle());
        }
        View cta = adView.findViewById(AdViewIds.mad_ad_cta);
        (cta != null ? cta : adView).setOnClickListener(v -> {
            try {
                // FLAG_ACTIVITY_NEW_TASK lets the start work even when the view's context is not
                // an Activity. Any failure to open the URL is swallowed.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Throwable ignored) {
            }
            // The click is reported whether or not the listing opened.
            AdCallbacks.onClicked(AdEnum.MAD, adView, listener);
        });
    }

    public static void showNativeLarge(Activity activity, ViewGroup container, boolean fromCache, AdAttributes attributes, AdLoadListener listener) {
        show(activity, container, fromCache, getLargeLayoutId(attributes, R.layout.ap_ad_mad_native_large,
                R.layout.ap_ad_mad_native_large_horizontal), attributes, listener);
    }

    public static void showBanner(Activity activity, ViewGroup container, boolean fromCache, AdAttributes attributes, AdLoadListener listener) {
        show(activity, container, fromCache, getBannerLayoutId(attributes, R.layout.ap_ad_mad_native_banner), attributes, listener);
    }

    public static void showNative(Activity activity, ViewGroup container, boolean fromCache, AdAttributes attributes, AdLoadListener listener) {
        show(activity, container, fromCache, getBannerLayoutId(attributes, R.layout.ap_ad_mad_native_banner_medium), attributes, listener);
    }

    /**
     * Fails when there is no container or no usable store URL; a load-only request hands the ad
     * to the listener without drawing it. fromCache reuses the ad built before.
     */
    private static void show(Context context, ViewGroup container, boolean fromCache, int layoutId,
                             AdAttributes attributes, AdLoadListener listener) {
        // These checks run before any caching, so a failed request never builds or replaces
        // cachedAd.
        if (context == null || container == null || !AdConfig2.isUsableValue(AdConfig.storeUrl)) {
            AdCallbacks.onFailed(AdEnum.MAD, container, "MAD: no in-house ad configured", listener);
            return;
        }
        NativeMAdDetails ad = fromCache ? cachedAd : null;
        // A changed storeUrl forces a rebuild even when fromCache is true, because the cached ad's
        // click URL no longer matches.
        if (ad == null || !AdConfig.storeUrl.equals(ad.getClickUrl())) {
            ad = cachedAd = NativeMAdDetails.forApp(context, AdConfig.storeUrl);
        }
        // A load-only request hands over the ad and leaves the container untouched.
        if (AdAttributeUtils.isLoadOnly(attributes)) {
            AdCallbacks.onLoaded(AdEnum.MAD, container, ad, listener);
            return;
        }
        try {
            // Inflating without attaching gives the view the container's layout params but adds it
            // only after binding has succeeded.
            ViewGroup adView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, container, false);
            bindBannerNativeAd(adView, ad, attributes, listener);
            // Old content is cleared only after inflate and bind have succeeded, so an exception
            // leaves the previous ad in place.
            container.removeAllViews();
            container.addView(adView);
            container.setVisibility(View.VISIBLE);
            AdCallbacks.onLoaded(AdEnum.MAD, container, ad, listener);
        } catch (Throwable e) {
            // Any throwable from inflating, binding or adding becomes onFailed, with its message
            // prefixed by "MAD: ".
            AdCallbacks.onFailed(AdEnum.MAD, container, "MAD: " + e.getMessage(), listener);
        }
    }
}
