/*
 * Places a loaded ad object into a container view, choosing how by the ad's runtime type and
 * skipping any source whose AdEnum is in an optional exclusion list. Ads that are already Views
 * are added directly and centered. Other ad objects get a layout inflated for the requested size
 * and attributes, which the matching network helper then binds, and the container's children are
 * replaced once that view is ready. renderNativeAd is the unfiltered entry point and delegates to
 * renderNativeAdWithFilter, whose boolean says whether the ad was accepted and bound. isNotListed
 * guards each branch and treats a null list, or a contains call that throws, as an empty list.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.mad.model.NativeMAdDetails;
import androidx.appcompat.mad.widget.BaseAdView;
import androidx.appcompat.widget.PangleNativeAdView;
import androidx.appcompat.widget.VungleNativeAdView;

import com.android.ads.bridge.liftoff.format.LiftOffNativeBanner;
import com.android.ads.bridge.pangle.format.PangleNativeBanner;
import com.android.ads.bridge.unity.format.UnityBannerAd;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * Holds only static helpers; being abstract, it cannot be instantiated itself.
 */
public abstract class NativeAdRenderer {

    // True when the ad source is absent from the list (or the list is null).
    public static boolean isNotListed(List adEnumList, AdEnum adEnum) {
        // Any Throwable from contains, such as a list that rejects the element type, counts as not
        // listed, so an unusable exclusion list filters nothing out.
        try {
            return adEnumList == null || !adEnumList.contains(adEnum);
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Mirror of isNotListed with the opposite fallbacks: a null list or a thrown error yields
     * false, so for the same list and source the two give opposite answers.
     */
    public static boolean isListed(List adEnumList, AdEnum adEnum) {
        try {
            return adEnumList != null && adEnumList.contains(adEnum);
        } catch (Throwable e) {
            return false;
        }
    }

    public static ViewGroup.LayoutParams createCenteredLayoutParams() {
        // WRAP_CONTENT with Gravity.CENTER lets a directly added ad View keep its own size and sit
        // in the middle of the wrapper.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        return params;
    }

    public static boolean renderNativeAd(Context ctx, ViewGroup adWrapView,
            NativeAdSize mediumLayout, AdAttributes attributes, Object nativeAd) {
        // A null exclusion list makes every isNotListed check true, so no ad source is filtered.
        return renderNativeAdWithFilter(ctx, adWrapView, mediumLayout, attributes, nativeAd, null);
    }

    public static boolean renderNativeAdWithFilter(Context ctx, ViewGroup adWrapView,
            NativeAdSize mediumLayout, AdAttributes attributes, Object nativeAd,
            List excludedSources) {

        // Either null returns false before the wrapper is touched.
        if (nativeAd == null || adWrapView == null) return false;

        if (nativeAd instanceof View) {

            // Each clause pairs a type test with that source's exclusion check. A View that
            // matches none of them, or only excluded sources, leaves the wrapper unchanged and
            // returns false.
            if (((nativeAd instanceof com.google.android.gms.ads.AdView) && isNotListed(excludedSources, AdEnum.ADM)) ||
                    ((nativeAd instanceof BaseAdView) && isNotListed(excludedSources, AdEnum.MAD)) ||
                    (UnityBannerAd.isUnityBannerAd(nativeAd) && isNotListed(excludedSources, AdEnum.UNITY)) ||
                    (LiftOffNativeBanner.isBannerAd(nativeAd) && isNotListed(excludedSources, AdEnum.LIFTOFF))) {
                if(nativeAd instanceof com.google.android.gms.ads.AdView) {
                    AdChecks.prepareForDisplay((com.google.android.gms.ads.AdView) nativeAd);
                }
                // Clearing first keeps a single ad in the wrapper. addView also rejects a child
                // that still has another parent.
                adWrapView.removeAllViews();
                adWrapView.addView((View) nativeAd, createCenteredLayoutParams());
                adWrapView.setVisibility(View.VISIBLE);
            } else {
                return false;
            }
        } else {
            // Pangle banners are handled before any inflation. The helper's result is returned as
            // is, so this path does not set the wrapper's visibility here.
            if (PangleNativeBanner.isPAGBannerAd(nativeAd) && isNotListed(excludedSources, AdEnum.PANGLE)) {
                return new PangleNativeBanner().populateBannerView(nativeAd, adWrapView);
            }

            LayoutInflater inflater = (LayoutInflater) ctx
                    .getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

            // If no inflater is available, nothing changes and the call reports failure.
            if (inflater == null) return false;

            // Starts true because the AdMob and MAD branches bind without reporting a result. Only
            // the Pangle and LiftOff native binders and the unmatched case can turn it false.
            boolean bound = true;

            if (nativeAd instanceof NativeAd && isNotListed(excludedSources, AdEnum.ADM)) {
                com.google.android.gms.ads.nativead.NativeAdView view;
                // Any size other than NATIVE_LARGE, including null, falls through to the medium
                // layout.
                if (mediumLayout == NativeAdSize.NATIVE_LARGE) {
                    // Inflating with attachToRoot false gives the view the wrapper's layout params
                    // while still holding it back until it is bound.
                    view = (com.google.android.gms.ads.nativead.NativeAdView) inflater
                            .inflate(AdMobHelper.getLargeLayoutId(attributes, R.layout.ap_ad_unified_large,
                                    R.layout.ap_ad_unified_large_horizontal), adWrapView, false);
                    AdMobHelper.bindLargeNativeAd((NativeAd) nativeAd, view, attributes);
                } else {
                    view = (com.google.android.gms.ads.nativead.NativeAdView) inflater
                            .inflate(AdMobHelper
                                    .getMediumLayoutId(attributes, R.layout.ap_ad_unified_medium), adWrapView, false);
                    AdMobHelper.bindMediumNativeAd((NativeAd) nativeAd, view, attributes);
                }
                adWrapView.removeAllViews();
                adWrapView.addView(view);
            } else if (PangleNativeBanner.isPAGNativeAd(nativeAd) && isNotListed(excludedSources, AdEnum.PANGLE)) {
                PangleNativeAdView view;

                if (mediumLayout == NativeAdSize.NATIVE_LARGE) {
                    view = (PangleNativeAdView) inflater
                            .inflate(
                                    BaseAdNetwork.getLayoutId(attributes,
                                            R.layout.ap_ad_pangle_native_large,
                                            R.layout.ap_ad_pangle_native_large_horizontal),
                                    adWrapView,
                                    false
                            );
                    bound = new PangleNativeBanner().populateLargeNativeAdView(nativeAd, view, attributes);

                } else {
                    view = (PangleNativeAdView) inflater
                            .inflate(
                                    BaseAdNetwork.getLayoutId(attributes,
                                            R.layout.ap_ad_pangle_native_banner),
                                    adWrapView,
                                    false
                            );
                    bound = new PangleNativeBanner().populateMediumNativeAdView(nativeAd, view, attributes);
                }

                // Only a successful bind replaces the current content, so a failed Pangle bind
                // leaves any earlier ad in place while the method returns false.
                if (bound) {
                    adWrapView.removeAllViews();
                    adWrapView.addView(view);
                }
            } else if (LiftOffNativeBanner.isNativeAd(nativeAd) && isNotListed(excludedSources, AdEnum.LIFTOFF)) {
                VungleNativeAdView view;

                if (mediumLayout == NativeAdSize.NATIVE_LARGE) {
                    view = (VungleNativeAdView) inflater
                            .inflate(
                                    VungleLayoutResolver.getLayoutId(attributes,
                                            R.layout.ap_ad_vungle_native_large,
                                            R.layout.ap_ad_vungle_native_large_horizontal),
                                    adWrapView,
                                    false
                            );
                    // Same pattern as Pangle: the binder's result decides whether the inflated
                    // view is attached.
                    bound = new LiftOffNativeBanner().populateLargeNativeAdView(nativeAd, view, attributes);

                } else {
                    view = (VungleNativeAdView) inflater
                            .inflate(
                                    VungleLayoutResolver.getLayoutId(attributes,
                                            R.layout.ap_ad_vungle_native_banner),
                                    adWrapView,
                                    false
                            );
                    bound = new LiftOffNativeBanner().populateMediumNativeAdView(nativeAd, view, attributes);
                }

                if (bound) {
                    adWrapView.removeAllViews();
                    adWrapView.addView(view);
                    // Keep a reference to the shown ad on the container
                    adWrapView.setTag(R.id.ap_ad_tag, nativeAd);
                }
            } else if (nativeAd instanceof NativeMAdDetails && isNotListed(excludedSources, AdEnum.MAD)) {
                androidx.appcompat.mad.widget.NativeAdView adView;

                if (mediumLayout == NativeAdSize.NATIVE_LARGE) {
                    adView = (androidx.appcompat.mad.widget.NativeAdView) inflater
                            .inflate(MadAdHelper.getLargeLayoutId(attributes, R.layout.ap_ad_mad_native_large,
                                    R.layout.ap_ad_mad_native_large_horizontal), adWrapView,
                                    false);
                    // The MAD binders receive null as their last argument and return nothing, so
                    // this branch always counts as bound.
                    MadAdHelper.bindLargeNativeAd(adView, (NativeMAdDetails) nativeAd, attributes, null);
                } else {
                    adView = (androidx.appcompat.mad.widget.NativeAdView) inflater
                            .inflate(MadAdHelper.getBannerLayoutId(attributes, R.layout.ap_ad_mad_native_banner),
                                    adWrapView, false);
                    MadAdHelper.bindBannerNativeAd(adView, (NativeMAdDetails) nativeAd, attributes, null);
                }

                adWrapView.removeAllViews();
                adWrapView.addView(adView);
            } else {
                // A non-View ad of no known type, or of an excluded source, ends here and reports
                // false without altering the wrapper's children.
                bound = false;
            }
            // Every non-View path that reaches this line makes the wrapper visible, whether bound
            // is true or false, so callers should rely on the return value rather than visibility.
            adWrapView.setVisibility(View.VISIBLE);
            return bound;
        }
        // Reached only after a View ad has been added and shown.
        return true;
    }
}
