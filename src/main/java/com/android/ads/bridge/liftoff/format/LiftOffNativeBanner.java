/*
 * Loads Vungle native and banner ads into a caller's ViewGroup and reports each result for the
 * LIFTOFF network through AdCallbacks. The public add* methods resolve a unit id and hand off to
 * one of two private loaders. Each loader validates its input, arms a SafeAdLoader timeout,
 * creates the SDK ad and waits on its listener. Once the ad loads, work moves to the UI thread,
 * where the ad is either handed back untouched (load-only) or inflated and added to the container.
 * The populate* methods fill an already loaded ad into a view later, using the same private
 * binders. adDestroy releases whatever the container holds, reading a native ad from the view tag
 * set at load time.
 */
package com.android.ads.bridge.liftoff.format;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.widget.VungleNativeAdView;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.VungleBannerView;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Arrays;

import unnamed.AdAttributeUtils;
import unnamed.AdAttributes;
import unnamed.AdCallbacks;
import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.AdLayoutIds;
import unnamed.AdLoadListener;
import unnamed.AdUnitIds;
import unnamed.AdUnitResolver;
import unnamed.AdViewIds;
import com.vungle.ads.VungleAdSize;
import unnamed.CallToActionAttributes;
import unnamed.NativeViewBinder;
import unnamed.SafeAdLoader;
import unnamed.TimeoutCallback;
import unnamed.UiExecutor;
import unnamed.VungleAdCallbacks;
import unnamed.VungleLayoutResolver;
import com.vungle.ads.VungleAds;

/**
 * Declares no fields of its own; each load keeps its state in the closures of its listener, so
 * loads into different containers share nothing here.
 */
public class LiftOffNativeBanner extends VungleLayoutResolver {

    /**
     * Shared loader for both native formats: isNativeBanner picks the native-banner layout and the
     * medium binder, otherwise the large layouts and the large binder; every outcome is reported
     * through AdCallbacks to prepareListener.
     */
    private void addNativeAd(final Context context, final ViewGroup adContainer,
                             final String unitId, final boolean isNativeBanner,
                             final AdAttributes attributes,
                             final AdLoadListener prepareListener) {
        // The listener is tagged with the unit id before validation, so even the failures below
        // are reported against it; unitId may still be null or empty at this point.
        AdCallbacks.setUnitId(prepareListener, unitId);

        // Each validation failure returns before the timeout is started, so no timer is left
        // running for a request that never reached the SDK.
        if (context == null || adContainer == null || TextUtils.isEmpty(unitId)) {
            AdCallbacks.onFailed(AdEnum.LIFTOFF,
                    adContainer, "Vungle (Native): Context or AdContainer or UnitID must not be null", prepareListener);
            return;
        }
        if (!AdConfig2.isUsableValue(unitId)) {
            AdCallbacks.onFailed(AdEnum.LIFTOFF,
                    adContainer, "Vungle (Native): UnitID has not been configured or Invalid", prepareListener);
            return;
        }
        // An uninitialized SDK fails the request at once rather than waiting for initialization.
        if (!VungleAds.isInitialized()) {
            AdCallbacks.onFailed(AdEnum.LIFTOFF,
                    adContainer, "Vungle (Native): Please exec VungleAds.init() before load ad", prepareListener);
            return;
        }

        // The timeout is armed before the SDK call and cancelled on load, on load failure and on a
        // thrown exception, so onTimeout reports only when none of these happened in time.
        final SafeAdLoader safeAdLoader = SafeAdLoader.forLoad(new TimeoutCallback() {
            public void onTimeout(String reason) {
                AdCallbacks.onFailed(AdEnum.LIFTOFF,
                        adContainer, "Vungle (Native): " + reason, prepareListener);
            }
        });
        safeAdLoader.start();

        try {
            // Created inside the try so a throw from the constructor, setAdListener or load is
            // reported through onFailed with the timer cancelled.
            NativeAd nativeAd = new NativeAd(context, unitId);
            nativeAd.setAdListener(new VungleAdListener() {

                @Override
                public void onAdEnd(BaseAd ad) {
                    // Playback-phase events go to VungleAdCallbacks along with this listener; only
                    // load, click and load-failure events reach prepareListener directly here.
                    VungleAdCallbacks.onAdEnd(this, ad);
                }

                @Override
                public void onAdFailedToPlay(
                        BaseAd ad, VungleError error) {
                    VungleAdCallbacks.onAdFailedToPlay(this, ad, error);
                }

                @Override
                public void onAdImpression(BaseAd ad) {
                    VungleAdCallbacks.onAdImpression(this, ad);
                }

                @Override
                public void onAdLeftApplication(BaseAd ad) {
                    VungleAdCallbacks.onAdLeftApplication(this, ad);
                }

                @Override
                public void onAdLoaded(@NonNull BaseAd ad) {
                    // Cancelling first keeps the timeout from reporting a failure for an ad that
                    // did load; the view work is then posted to the UI thread because views must
                    // be touched there.
                    safeAdLoader.cancel();

                    UiExecutor.runOnUi(() -> {
                        // In load-only mode the ad is returned unbound and the container is left
                        // alone; a view can be filled later through populateLargeNativeAdView or
                        // populateMediumNativeAdView.
                        if (AdAttributeUtils.isLoadOnly(attributes)) {
                            AdCallbacks.onLoaded(AdEnum.LIFTOFF, adContainer, nativeAd, prepareListener);
                            return;
                        }
                        try {
                            LayoutInflater inflater =
                                    (LayoutInflater) context.getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);
                            if (inflater != null) {
                                VungleNativeAdView adView;
                                // The native banner uses one layout; the native format passes both
                                // the large and large_horizontal layouts and leaves the choice to
                                // getLayoutId. Inflating with attachToRoot false gives the view
                                // the container's layout params without adding it, so old children
                                // can be cleared first.
                                if (isNativeBanner) {
                                    // Get the ad view from inflation.
                                    adView = (VungleNativeAdView) inflater.inflate(
                                            getLayoutId(attributes, AdLayoutIds.ap_ad_vungle_native_banner),
                                            adContainer,
                                            false);
                                    // Fill the native ad view.
                                    populateMediumNativeAdView0(nativeAd, adView, attributes);
                                } else {
                                    // Get the ad view from inflation.
                                    adView = (VungleNativeAdView) inflater.inflate(
                                            getLayoutId(attributes, AdLayoutIds.ap_ad_vungle_native_large,
                                                    AdLayoutIds.ap_ad_vungle_native_large_horizontal),
                                            adContainer,
                                            false);
                                    // Fill the native ad view.
                                    populateLargeNativeAdView0(nativeAd, adView, attributes);
                                }

                                // Clearing first makes the ad view the container's only child at
                                // index 0, which adDestroy inspects before falling back to the
                                // tag.
                                adContainer.removeAllViews();
                                adContainer.addView(adView);
                                adContainer.setVisibility(View.VISIBLE);

                                // Keep the native ad on the container so adDestroy can release it.
                                adContainer.setTag(268435458, nativeAd);

                                AdCallbacks.onLoaded(AdEnum.LIFTOFF, adContainer, nativeAd, prepareListener);
                                return;
                            }

                            // Reached only when the system returned no LayoutInflater.
                            AdCallbacks.onFailed(AdEnum.LIFTOFF, adContainer,
                                    "Vungle (Native): LayoutInflater is null for NativeAd", prepareListener);
                        } catch (Throwable throwable) {
                            // Catches a failed cast when the layout root is not a
                            // VungleNativeAdView, and the null-view errors from a layout missing
                            // one of the expected ids, reporting the exception message.
                            AdCallbacks.onFailed(AdEnum.LIFTOFF, adContainer,
                                    "Vungle (Native): " + throwable.getMessage(), prepareListener);
                        }
                    });
                }

                @Override
                public void onAdStart(@NonNull BaseAd ad) {
                    VungleAdCallbacks.onAdStart(this, ad);
                }

                @Override
                public void onAdClicked(@NonNull BaseAd ad) {
                    // Clicks are forwarded to prepareListener on the UI thread; the timer plays no
                    // part since the ad has already loaded.
                    UiExecutor.runOnUi(() -> AdCallbacks.onClicked(AdEnum.LIFTOFF, adContainer, prepareListener));
                }

                @Override
                public void onAdFailedToLoad(@NonNull BaseAd ad, @NonNull VungleError error) {
                    // A load failure cancels the timer and reports the SDK message, so the
                    // listener gets this failure rather than a later timeout.
                    safeAdLoader.cancel();
                    UiExecutor.runOnUi(() -> AdCallbacks.onFailed(AdEnum.LIFTOFF, adContainer,
                            "Vungle (Native): " + error.getMessage(), prepareListener));
                }
            });
            // Starts the asynchronous load with null as the ad markup argument; results arrive
            // only through the listener set above.
            nativeAd.load(null);
        } catch (Throwable throwable) {
            // A synchronous throw stops the timer and reports the error at once on the calling
            // thread, not posted to the UI thread.
            safeAdLoader.cancel();
            AdCallbacks.onFailed(AdEnum.LIFTOFF, adContainer,
                    "Vungle (Native): " + throwable.getMessage(), prepareListener);
        }
    }

    // ======================================================================
    // == Vungle : Banner
    // ======================================================================

    private void addVungleBanner(final Context context, final ViewGroup adContainer,
                                 final VungleAdSize bannerSize,
                                 final AdAttributes attributes,
                                 final AdLoadListener prepareListener) {
        // The standard banner unit id is the default, replaced for MREC and BANNER_LEADERBOARD;
        // e.g. VungleAdSize.MREC resolves vungleMediumBannerId, while VungleAdSize.BANNER or any
        // other size keeps vungleBannerId.
        String unitId = AdUnitResolver.resolve(context, AdConfig.vungleBannerId, AdUnitIds.AP_VUNGLE_BANNER_ID);
        if (bannerSize == VungleAdSize.MREC) {
            unitId = AdUnitResolver.resolve(context, AdConfig.vungleMediumBannerId, AdUnitIds.AP_VUNGLE_MEDIUM_BANNER_ID);
        } else if (bannerSize == VungleAdSize.BANNER_LEADERBOARD) {
            unitId = AdUnitResolver.resolve(context, AdConfig.vungleLargeBannerId, AdUnitIds.AP_VUNGLE_LARGE_BANNER_ID);
        }

        // As on the native path, the listener gets the unit id before validation, so a failure is
        // tied to the resolved id.
        AdCallbacks.setUnitId(prepareListener, unitId);

        if (context == null || adContainer == null || TextUtils.isEmpty(unitId)) {
            AdCallbacks.onFailed(AdEnum.LIFTOFF,
                    adContainer, "Vungle (Banner): Context or AdContainer or UnitID must not be null", prepareListener);
            return;
        }
        if (!AdConfig2.isUsableValue(unitId)) {
            AdCallbacks.onFailed(AdEnum.LIFTOFF,
                    adContainer, "Vungle (Banner): UnitID has not been configured or Invalid", prepareListener);
            return;
        }
        if (!VungleAds.isInitialized()) {
            AdCallbacks.onFailed(AdEnum.LIFTOFF,
                    adContainer, "Vungle (Banner): Please exec VungleAds.init() before load ad", prepareListener);
            return;
        }

        // Same timeout contract as the native loader: armed before the SDK call, cancelled on
        // load, load failure or a thrown exception.
        final SafeAdLoader safeAdLoader = SafeAdLoader.forLoad(new TimeoutCallback() {
            public void onTimeout(String reason) {
                AdCallbacks.onFailed(AdEnum.LIFTOFF,
                        adContainer, "Vungle (Banner): " + reason, prepareListener);
            }
        });
        safeAdLoader.start();

        try {
            // The banner view is the ad itself; the listener below captures this instance, so the
            // same object is added to the container or returned in load-only mode.
            VungleBannerView adView = new VungleBannerView(context, unitId, bannerSize);
            adView.setAdListener(new VungleAdListener() {
                @Override
                public void onAdEnd(BaseAd ad) {
                    VungleAdCallbacks.onAdEnd(this, ad);
                }

                @Override
                public void onAdFailedToPlay(
                        BaseAd ad, VungleError error) {
                    VungleAdCallbacks.onAdFailedToPlay(this, ad, error);
                }

                @Override
                public void onAdImpression(BaseAd ad) {
                    VungleAdCallbacks.onAdImpression(this, ad);
                }

                @Override
                public void onAdLeftApplication(BaseAd ad) {
                    VungleAdCallbacks.onAdLeftApplication(this, ad);
                }

                @Override
                public void onAdLoaded(@NonNull BaseAd ad) {
                    safeAdLoader.cancel();

                    UiExecutor.runOnUi(() -> {
                        if (AdAttributeUtils.isLoadOnly(attributes)) {
                            // Load-only returns the banner view without adding it;
                            // populateBannerView can place it later.
                            AdCallbacks.onLoaded(AdEnum.LIFTOFF, adContainer, adView, prepareListener);
                            return;
                        }
                        try {
                            // Clearing first keeps the banner as child 0, which adDestroy checks.
                            // The centred wrap-content params come from buildLayoutParams, so a
                            // subclass can change the placement.
                            adContainer.removeAllViews();
                            adContainer.addView(adView, buildLayoutParams());
                            adContainer.setVisibility(View.VISIBLE);

                            AdCallbacks.onLoaded(AdEnum.LIFTOFF, adContainer, adView, prepareListener);
                        } catch (Throwable throwable) {
                            // Failures while attaching, such as the view already having a parent,
                            // are reported with the exception message.
                            AdCallbacks.onFailed(AdEnum.LIFTOFF, adContainer,
                                    "ADM (Banner): " + throwable.getMessage(), prepareListener);
                        }
                    });
                }

                @Override
                public void onAdStart(BaseAd ad) {
                    VungleAdCallbacks.onAdStart(this, ad);
                }

                @Override
                public void onAdClicked(@NonNull BaseAd ad) {
                    UiExecutor.runOnUi(() -> AdCallbacks.onClicked(AdEnum.LIFTOFF, adContainer, prepareListener));
                }

                @Override
                public void onAdFailedToLoad(@NonNull BaseAd ad, @NonNull VungleError error) {
                    safeAdLoader.cancel();
                    UiExecutor.runOnUi(() -> AdCallbacks.onFailed(AdEnum.LIFTOFF, adContainer,
                            "Vungle (Banner): " + error.getMessage(), prepareListener));
                }
            });
            // Same null ad markup load as on the native path.
            adView.load(null);
        } catch (Throwable throwable) {
            safeAdLoader.cancel();
            AdCallbacks.onFailed(AdEnum.LIFTOFF, adContainer,
                    "Vungle (Banner): " + throwable.getMessage(), prepareListener);
        }
    }

    // banner
    public boolean populateBannerView(final Object externalAd, ViewGroup adContainer) {
        // Accepts only a VungleBannerView, such as one returned by a load-only request, and places
        // it the same way the loader does; returns false for any other object or when adding
        // throws.
        try {
            if (externalAd instanceof VungleBannerView) {
                VungleBannerView bannerView = (VungleBannerView) externalAd;
                adContainer.removeAllViews();
                adContainer.addView(bannerView, buildLayoutParams());
                adContainer.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Throwable throwable) {
            // ignore
        }
        return false;
    }

    /**
     * Returns false for null or any non-banner object, and also turns anything thrown by the check
     * into false.
     */
    public static boolean isBannerAd(Object object) {
        try {
            return object instanceof VungleBannerView;
        } catch (Throwable throwable) {
            return false;
        }
    }

    // large
    @Override
    public boolean populateLargeNativeAdView(final Object externalAd, VungleNativeAdView adView, AdAttributes attributes) {
        // Fills an already loaded NativeAd into a caller-supplied view with the large binder.
        // False means the object was not a NativeAd or binding threw; in the second case the view
        // may be partly filled, since text is set before the later steps.
        try {
            if (externalAd instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) externalAd;
                populateLargeNativeAdView0(nativeAd, adView, attributes);
                return true;
            }
        } catch (Throwable throwable) {
            // ignore
        }
        return false;
    }

    // medium
    @Override
    public boolean populateMediumNativeAdView(final Object externalAd, VungleNativeAdView adView, AdAttributes attributes) {
        // Same contract as the large variant, using the medium binder with no icon.
        try {
            if (externalAd instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) externalAd;
                populateMediumNativeAdView0(nativeAd, adView, attributes);
                return true;
            }
        } catch (Throwable throwable) {
            // ignore
        }
        return false;
    }

    public static boolean isNativeAd(Object object) {
        try {
            return object instanceof NativeAd;
        } catch (Throwable throwable) {
            return false;
        }
    }

    @Override
    public void adDestroy(ViewGroup adContainer) {
        // Only the first child is examined. A banner view there is finished and its listener
        // dropped. Anything else, including an empty container where getChildAt returns null,
        // falls back to the tag, where a stored NativeAd has its listener cleared and its views
        // unregistered. Errors are swallowed, so teardown does not throw to the caller.
        if (adContainer != null) {
            try {
                View adView = adContainer.getChildAt(0);
                if (adView instanceof VungleBannerView) {
                    VungleBannerView bannerView = (VungleBannerView) adView;
                    bannerView.finishAd();
                    bannerView.setAdListener(null);
                } else {
                    final Object externalAd = adContainer.getTag(268435458);
                    if (externalAd instanceof NativeAd) {
                        NativeAd nativeAd = (NativeAd) externalAd;
                        nativeAd.setAdListener(null);
                        nativeAd.unregisterView();
                    }
                }
            } catch (Throwable throwable) {
                // ignore
            }
        }
    }

    /**
     * Medium binder: expects title, media, body and CTA views and no icon, so the icon slot gets
     * null in bindViews and registerViewForInteraction. A missing id yields null and the setText
     * calls throw, which the callers turn into a failure or false.
     */
    private void populateMediumNativeAdView0(NativeAd nativeAd,
                                             VungleNativeAdView adView,
                                             AdAttributes attributes) {
        TextView tvHeadline = adView.findViewById(AdViewIds.vungle_ad_title);
        MediaView mediaView = adView.findViewById(AdViewIds.vungle_ad_media);
        TextView tvDescription = adView.findViewById(AdViewIds.vungle_ad_body);
        TextView tvAction = adView.findViewById(AdViewIds.vungle_ad_cta);

        // Set ad text data.
        tvHeadline.setText(nativeAd.getAdTitle());
        tvDescription.setText(nativeAd.getAdBodyText());
        // The CTA text may be replaced by the attributes' own text; see setCallToAction.
        setCallToAction(tvAction, nativeAd.getAdCallToActionText(), attributes);

        // Views are passed by position, with nulls for the slots this layout does not have.
        NativeViewBinder.bindViews(attributes,
                adView,
                null,
                tvHeadline,
                null,
                null,
                null,
                null,
                tvDescription,
                tvAction);

        // register all views to nativeAd for interaction start
        nativeAd.registerViewForInteraction(
                adView,
                mediaView,
                null,
                Arrays.asList(new View[]{mediaView, tvHeadline, tvAction}));
    }

    /**
     * Large binder: same as the medium one, plus an icon ImageView and a bindMediaView call. The
     * icon is passed as the SDK's icon view and also joins the clickable list, so taps on the
     * media, icon, title or CTA all register as clicks.
     */
    private void populateLargeNativeAdView0(NativeAd nativeAd,
                                            VungleNativeAdView adView,
                                            AdAttributes attributes) {
        TextView tvHeadline = adView.findViewById(AdViewIds.vungle_ad_title);
        ImageView imageView = adView.findViewById(AdViewIds.vungle_ad_icon);
        TextView tvDescription = adView.findViewById(AdViewIds.vungle_ad_body);
        TextView tvAction = adView.findViewById(AdViewIds.vungle_ad_cta);
        MediaView mediaView = adView.findViewById(AdViewIds.vungle_ad_media);

        // Set ad text data.
        tvHeadline.setText(nativeAd.getAdTitle());
        tvDescription.setText(nativeAd.getAdBodyText());
        setCallToAction(tvAction, nativeAd.getAdCallToActionText(), attributes);
        NativeViewBinder.bindMediaView(mediaView, attributes);

        NativeViewBinder.bindViews(attributes,
                adView,
                imageView,
                tvHeadline,
                null,
                null,
                null,
                null,
                tvDescription,
                tvAction);

        // register all views to nativeAd for interaction start
        nativeAd.registerViewForInteraction(
                adView,
                mediaView,
                imageView,
                Arrays.asList(new View[]{mediaView, imageView, tvHeadline, tvAction}));
    }

    /**
     * An enabled CallToActionAttributes with non-empty text overrides the SDK's CTA. For example,
     * enabled with "Install" shows "Install", while enabled with "", disabled, null attributes or
     * attributes of another type all show the ad's own CTA text.
     */
    private static void setCallToAction(TextView tvAction, String actionText,
                                        AdAttributes attributes) {
        String callToAction = null;
        if (attributes instanceof CallToActionAttributes) {
            CallToActionAttributes ctaAttrs = (CallToActionAttributes) attributes;
            if (ctaAttrs.isEnabled()) {
                callToAction = ctaAttrs.getText();
            }
        }

        NativeViewBinder.setCallToActionText(tvAction, (
                callToAction != null && !callToAction.isEmpty()) ?
                callToAction : actionText);
    }

    /**
     * Wrap-content, centred FrameLayout params, shared by the loader and populateBannerView;
     * protected so a subclass can change how banners sit in the container.
     */
    protected ViewGroup.LayoutParams buildLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, // width,
                ViewGroup.LayoutParams.WRAP_CONTENT, // height,
                Gravity.CENTER // gravity
        );
    }

    // LiftOff : Banner
    @Override
    public void addBanner(Context context, ViewGroup adContainer,
                          AdAttributes attributes,
                          AdLoadListener prepareListener) {
        // Standard banner size; the overload without attributes passes null attributes through
        // here.
        addVungleBanner(context, adContainer, VungleAdSize.BANNER, attributes, prepareListener);
    }

    public void addBanner(Context context, ViewGroup adContainer,
                          AdLoadListener prepareListener) {
        addBanner(context, adContainer, null, prepareListener);
    }

    // LiftOff : Large Banner
    @Override
    public void addLargeBanner(Context context, ViewGroup adContainer,
                               AdAttributes attributes, AdLoadListener listener) {
        // BANNER_LEADERBOARD, which addVungleBanner maps to the large banner unit id.
        addVungleBanner(context, adContainer, VungleAdSize.BANNER_LEADERBOARD, attributes, listener);
    }

    public void addLargeBanner(Context context, ViewGroup adContainer,
                               AdLoadListener listener) {
        addLargeBanner(context, adContainer, null, listener);
    }

    // LiftOff : MedRec Banner
    @Override
    public void addRectangleBanner(Context context, ViewGroup adContainer,
                                   AdAttributes attributes,
                                   AdLoadListener listener) {
        // MREC, which addVungleBanner maps to the medium banner unit id.
        addVungleBanner(context, adContainer, VungleAdSize.MREC, attributes, listener);
    }

    public void addRectangleBanner(Context context, ViewGroup adContainer,
                                   AdLoadListener prepareListener) {
        addRectangleBanner(context, adContainer, null, prepareListener);
    }

    @Override
    public void addNative(final Context context, final ViewGroup adContainer,
                          AdAttributes attributes,
                          final AdLoadListener prepareListener) {
        // Native format: false selects the large layouts and the large binder.
        addNativeAd(context, adContainer,
                AdUnitResolver.resolve(context, AdConfig.vungleNativeId, AdUnitIds.AP_VUNGLE_NATIVE_ID),
                false,
                attributes,
                prepareListener);
    }

    @Override
    public void addNativeBanner(final Context context, final ViewGroup adContainer,
                                AdAttributes attributes,
                                final AdLoadListener prepareListener) {
        // Native banner: true selects the native-banner layout and the medium binder.
        addNativeAd(context, adContainer,
                AdUnitResolver.resolve(context, AdConfig.vungleNativeBannerId, AdUnitIds.AP_VUNGLE_NATIVE_BANNER_ID),
                true,
                attributes,
                prepareListener);
    }
}
