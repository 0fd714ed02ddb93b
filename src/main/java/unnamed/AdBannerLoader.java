/*
 * Loads banner ads into a container the caller supplies and manages the ad view's lifecycle
 * afterwards. The three fixed-size entry points and loadAdaptive funnel into loadBanner or
 * loadAdaptiveBanner. Those check the inputs, start a SafeAdLoader guard, build an AdView and
 * report each outcome to the AdLoadListener through AdCallbacks. On a successful load the view
 * either goes straight to the listener for load-only styles, or replaces whatever the container
 * held and makes the container visible. destroyAdView, pauseAdView and resumeAdView act only on
 * the container's first child, which matches the display path because that path clears the
 * container before adding the single ad view.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import androidx.appcompat.ads.AdEnum;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class AdBannerLoader {

    /**
     * Gives failure messages a readable reason: the error's own toString when present, or the word
     * "unknown" when the SDK passes null.
     */
    public static String describeError(AdError error) {
        return (error != null) ? error.toString() : "unknown";
    }

    /**
     * Looks only at child index 0 and destroys it if it is one of the three ad view kinds; any
     * other child is left alone, and a missing container or any thrown error is silently ignored.
     */
    public static void destroyAdView(final ViewGroup adContainer) {
        try {
            if (adContainer == null) return;
            View child = adContainer.getChildAt(0);
            if (child instanceof AdView) {
                ((AdView) child).destroy();
            } else if (child instanceof AdManagerAdView) {
                ((AdManagerAdView) child).destroy();
            } else if (child instanceof NativeAdView) {
                ((NativeAdView) child).destroy();
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Pauses the first child only when it is an AdView or AdManagerAdView; a NativeAdView or any
     * other child is left untouched, and all errors are swallowed so lifecycle callers never fail
     * here.
     */
    public static void pauseAdView(final ViewGroup adContainer) {
        try {
            if (adContainer == null) return;
            View child = adContainer.getChildAt(0);
            if (child instanceof AdView) {
                ((AdView) child).pause();
            } else if (child instanceof AdManagerAdView) {
                ((AdManagerAdView) child).pause();
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Mirror of pauseAdView for the same two view kinds, so a paused banner is resumed by passing
     * the same container back in.
     */
    public static void resumeAdView(final ViewGroup adContainer) {
        try {
            if (adContainer == null) return;
            View child = adContainer.getChildAt(0);
            if (child instanceof AdView) {
                ((AdView) child).resume();
            } else if (child instanceof AdManagerAdView) {
                ((AdManagerAdView) child).resume();
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Thin wrapper that fixes the size and delegates all checks and callbacks to loadBanner.
     */
    public static void loadLargeBanner(Context context, final ViewGroup adContainer, String adUnitId,
                                       AdAttributes adStyle, final AdLoadListener listener) {
        loadBanner(context, adContainer, AdSize.LARGE_BANNER, adUnitId, adStyle, listener);
    }

    public static void loadMediumRectangleBanner(Context context, final ViewGroup adContainer, String adUnitId,
                                                 AdAttributes adStyle, final AdLoadListener listener) {
        loadBanner(context, adContainer, AdSize.MEDIUM_RECTANGLE, adUnitId, adStyle, listener);
    }

    public static void loadFluidBanner(Context context, final ViewGroup adContainer, String adUnitId,
                                       AdAttributes adStyle, final AdLoadListener listener) {
        loadBanner(context, adContainer, AdSize.FLUID, adUnitId, adStyle, listener);
    }

    /**
     * Shared fixed-size path: check the inputs, start the guard, create and configure the AdView,
     * then request an ad. The listener hears exactly one of onFailed or onLoaded for the load
     * itself, plus click and close events later.
     */
    private static void loadBanner(Context context, final ViewGroup adContainer, AdSize size,
                                   String unitId, AdAttributes adStyle, final AdLoadListener listener) {
        // The unit id is recorded on the listener before any check, so even the immediate failures
        // below are reported against the id that was asked for.
        AdCallbacks.setUnitId(listener, unitId);
        if (context == null || adContainer == null || TextUtils.isEmpty(unitId)) {
            AdCallbacks.onFailed(
                    AdEnum.ADM, adContainer,
                    "ADM (Banner): Context or AdContainer or UnitID must not be null",
                    listener
            );
            return;
        }
        // A non-empty id can still be rejected here when AdConfig2 does not treat it as a usable
        // value, giving a distinct message from the null or empty case above.
        if (!AdConfig2.isUsableValue(unitId)) {
            AdCallbacks.onFailed(
                    AdEnum.ADM, adContainer,
                    "ADM (Banner): UnitID has not been configured or Invalid",
                    listener
            );
            return;
        }

        // The guard is started before any SDK work, and every exit path below cancels it: the
        // failure callback, the loaded callback and the outer catch.
        final SafeAdLoader loader = SafeAdLoader.forLoad(new TimeoutCallback() {});
        loader.start();
        try {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            adView.setAdSize(size);
            adView.setAdUnitId(unitId);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    AdCallbacks.onClicked(AdEnum.ADM, adContainer, listener);
                }

                @Override
                public void onAdClosed() {
                    AdCallbacks.onClosed(AdEnum.ADM, listener);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    loader.cancel();
                    AdCallbacks.onFailed(
                            AdEnum.ADM, adContainer,
                            "ADM (Banner): " + describeError(error),
                            listener
                    );
                }

                @Override
                public void onAdLoaded() {
                    loader.cancel();
                    // For load-only styles the loaded view goes to the listener without touching
                    // the container, so the caller owns where and whether it is shown.
                    if (AdAttributeUtils.isLoadOnly(adStyle)) {
                        AdCallbacks.onLoaded(AdEnum.ADM, adContainer, adView, listener);
                        return;
                    }
                    try {
                        AdChecks.prepareForDisplay(adView);
                        // Destroys the ad currently in slot 0 before clearing it, so the outgoing
                        // banner's resources are released; the identity check keeps this from
                        // destroying the view that was just loaded if it is already the child.
                        if (adContainer.getChildAt(0) != adView) destroyAdView(adContainer);
                        adContainer.removeAllViews();
                        // Wrap-content with centre gravity keeps a fixed-size banner centred when
                        // the container is wider than the ad.
                        adContainer.addView(adView, new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                Gravity.CENTER
                        ));
                        adContainer.setVisibility(View.VISIBLE);
                        AdCallbacks.onLoaded(AdEnum.ADM, adContainer, adView, listener);
                    } catch (Throwable t) {
                        AdCallbacks.onFailed(AdEnum.ADM, adContainer,
                                "ADM (Banner): " + t.getMessage(), listener);
                    }
                }
            });
            adView.loadAd(buildRequest(0));
        } catch (Throwable t) {
            loader.cancel();
            AdCallbacks.onFailed(AdEnum.ADM, adContainer, "ADM (Banner): " + t.getMessage(), listener);
        }
    }

    /**
     * Public entry point for width-based banners; it only forwards to loadAdaptiveBanner.
     */
    public static void loadAdaptive(Context context, final ViewGroup adContainer, String unitId,
                                    AdAttributes adStyle, final AdLoadListener listener) {
        loadAdaptiveBanner(context, adContainer, unitId, adStyle, listener);
    }

    /**
     * Same flow as loadBanner, except the size comes from getAdSize for the current screen width
     * and the view is added with the container's default layout params.
     */
    private static void loadAdaptiveBanner(Context context, final ViewGroup adContainer, String unitId,
                                           AdAttributes adStyle, final AdLoadListener listener) {
        AdCallbacks.setUnitId(listener, unitId);
        if (context == null || adContainer == null || TextUtils.isEmpty(unitId)) {
            AdCallbacks.onFailed(
                    AdEnum.ADM, adContainer,
                    "ADM (AdaptiveBanner): Context or AdContainer or UnitID must not be null",
                    listener
            );
            return;
        }
        if (!AdConfig2.isUsableValue(unitId)) {
            AdCallbacks.onFailed(
                    AdEnum.ADM, adContainer,
                    "ADM (AdaptiveBanner): UnitID has not been configured or Invalid",
                    listener
            );
            return;
        }

        final SafeAdLoader loader = SafeAdLoader.forLoad(new TimeoutCallback() {});
        loader.start();
        try {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            adView.setAdUnitId(unitId);
            adView.setAdSize(getAdSize(context, adStyle));
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    AdCallbacks.onClicked(AdEnum.ADM, adContainer, listener);
                }

                @Override
                public void onAdClosed() {
                    AdCallbacks.onClosed(AdEnum.ADM, listener);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    loader.cancel();
                    AdCallbacks.onFailed(
                            AdEnum.ADM, adContainer,
                            "ADM (AdaptiveBanner): " + describeError(error),
                            listener
                    );
                }

                @Override
                public void onAdLoaded() {
                    loader.cancel();
                    if (AdAttributeUtils.isLoadOnly(adStyle)) {
                        AdCallbacks.onLoaded(AdEnum.ADM, adContainer, adView, listener);
                        return;
                    }
                    try {
                        AdChecks.prepareForDisplay(adView);
                        if (adContainer.getChildAt(0) != adView) destroyAdView(adContainer);
                        adContainer.removeAllViews();
                        adContainer.addView(adView);
                        adContainer.setVisibility(View.VISIBLE);
                        AdCallbacks.onLoaded(AdEnum.ADM, adContainer, adView, listener);
                    } catch (Throwable t) {
                        AdCallbacks.onFailed(AdEnum.ADM, adContainer,
                                "ADM (AdaptiveBanner): " + t.getMessage(), listener);
                    }
                }
            });
            // Styles that use the extended request options are validated first and then use
            // buildAdRequest; all others use the plain buildRequest path.
            if (AdRequestOptions.isExtended(adStyle)) {
                AdStyleValidator.validate(adStyle);
                adView.loadAd(buildAdRequest(null));
            } else {
                adView.loadAd(buildRequest(0));
            }
        } catch (Throwable t) {
            loader.cancel();
            AdCallbacks.onFailed(AdEnum.ADM, adContainer, "ADM (AdaptiveBanner): " + t.getMessage(), listener);
        }
    }

    private static Bundle newBundle() {
        return new Bundle();
    }

    /**
     * Converts the usable width to dp by dividing pixels by density, for example 1080 px at
     * density 2.625 gives 411 dp. It returns 0 when there is no context or display metrics, or
     * when anything throws.
     */
    public static int getScreenWidthDp(Context context) {
        try {
            final Resources res = (context != null) ? context.getResources() : null;
            final DisplayMetrics dm = (res != null) ? res.getDisplayMetrics() : null;
            if (dm == null) return 0;

            int wPx = dm.widthPixels;
            // From API 30 the current window bounds are used instead of the display width, so a
            // split-screen window reports its own narrower width; dm.widthPixels stays as the
            // fallback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                wPx = getWindowWidth(context, wPx);
            }
            return (int) (wPx / dm.density);
        } catch (Throwable ignored) {}
        return 0;
    }

    /**
     * Returns the current window's pixel width, or the fallback when the window manager or metrics
     * are missing, the width is not positive, or any call throws.
     */
    public static int getWindowWidth(Context context, int fallback) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            WindowMetrics wm2 = (wm != null) ? wm.getCurrentWindowMetrics() : null;
            if (wm2 != null) {
                int w = wm2.getBounds().width();
                if (w > 0) return w;
            }
        } catch (Throwable ignored) {}
        return fallback;
    }


    /**
     * A width of 0 means the width could not be found, so the SDK is never asked for a size; a
     * null or INVALID result from the SDK also falls back to the standard BANNER size.
     */
    public static AdSize getAdaptiveAdSize(Context context) {
        AdSize size = null;
        int wDp = getScreenWidthDp(context);
        if (wDp > 0) {
            try {
                size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, wDp);
            } catch (Throwable ignored) {}
        }
        return (size != null && size != AdSize.INVALID) ? size : AdSize.BANNER;
    }

    /**
     * For styles without a custom size, this is the anchored adaptive size for the current
     * orientation and width.
     */
    public static AdSize getAdSize(Context context, AdAttributes adStyle) {
        if (AdStyleHelper.isCustomSize(adStyle)) {
            AdStyleValidator.validate(adStyle);
            throw null;
        }
        return getAdaptiveAdSize(context);
    }

    /**
     * Builds the request from a default builder with no extras added.
     */
    public static AdRequest buildRequest(int seed) {
        AdRequest.Builder b = new AdRequest.Builder();
        int consent = AdConstants.VALUE;
        return b.build();
    }

    public static AdRequest buildAdRequest(AdRequestOptions opts) {
        AdRequest.Builder req = new AdRequest.Builder();
        newBundle();
        int consent = AdConstants.VALUE;
        return req.build();
    }

}
