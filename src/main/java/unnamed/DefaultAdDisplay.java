/*
 * Carries out the ad requests of one screen. Every interstitial call goes to the shared
 * InterstitialAdManager of the activity. Each view-ad request becomes a Waterfall that tries the
 * networks in order, one at a time: a failure posts the next attempt to the main thread, and a
 * success stops the walk and is passed to the request's listener. Lifecycle calls pause, resume or
 * release the view ads in the given containers and forward to the manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.ads.AdEnum;

import com.android.ads.bridge.liftoff.format.LiftOffNativeBanner;
import com.android.ads.bridge.pangle.format.PangleNativeBanner;
import com.android.ads.bridge.unity.format.UnityBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;
import java.util.Map;

/**
 * A screen's ad controller. Interstitials go through the InterstitialAdManager. A view ad is asked
 * of each network in the waterfall order (AdSequenceConfig) until one loads; MAD, the in-house
 * ad, is the last of that order. The request's listener hears the ad that loaded, or one failure
 * when none did.
 */
public class DefaultAdDisplay implements AdDisplayController {
    /**
     * The view each network is asked to draw; RECTANGLE is reached only through
     * displayRectangleBanner.
     */
    private enum Format { BANNER, RECTANGLE, NATIVE_BANNER, NATIVE_LARGE }

    protected final Activity activity;
    /**
     * Runs on the main looper, both for back-press delays and for each waterfall step after a
     * failure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DefaultAdDisplay(Activity activity) {
        this.activity = activity;
    }

    protected AdManager manager() {
        // Looked up again on every call, so this controller keeps no state of its own about
        // interstitials.
        return InterstitialAdManager.getInstance(activity);
    }

    /**
     * The AdMob interstitial units (comma list) this screen loads.
     */
    public String getInterstitialUnitId(Context context) {
        // The configured AdConfig id, with the AdUnitIds constant passed as the fallback for
        // AdUnitResolver to use.
        return AdUnitResolver.resolve(context, AdConfig.admobInterstitialId, AdUnitIds.AP_ADMOB_INTERSTITIAL_ID);
    }

    // ----------------------------------------------------------------- interstitial

    @Override
    public void loadInterstitial(Activity activity, boolean autoReload, AdLoadListener2 listener) {
        // Auto-reload is set before the load starts, so it already applies to this load's outcome.
        manager().setAutoReload(autoReload);
        manager().load(activity, getInterstitialUnitId(activity), listener);
    }

    @Override
    public void showInterstitial(Activity activity, AdDisplayListener listener, boolean force, List<AdEnum> excluded) {
        // A forced show passes true and bypasses showIfAllowed; a normal show asks showIfAllowed
        // with a 0 interval.
        if (force) {
            manager().show(activity, listener, true, excluded);
        } else {
            manager().showIfAllowed(activity, listener, 0, excluded);
        }
    }

    @Override
    public void showAdBackPress(Activity activity, AdDisplayListener listener, int delayMillis, List<AdEnum> excluded) {
        // A negative delay is clamped to 0; the show then runs later on the main thread against
        // the activity captured here.
        handler.postDelayed(() -> manager().showAvailable(activity, listener, excluded), Math.max(0, delayMillis));
    }

    @Override
    public void showSplashInterstitial(Activity activity, AdDisplayListener listener, List<AdEnum> excluded) {
        manager().showAvailable(activity, listener, excluded);
    }

    /**
     * Leaving the app: no more interstitials are loaded behind the user's back.
     */
    @Override
    public void exitInterstitial() {
        manager().setAutoReload(false);
    }

    @Override
    public boolean isAdLoaded() {
        return manager().isAdLoaded();
    }

    @Override
    public boolean isInHouseLoaded() {
        return manager().isMadLoaded();
    }

    @Override
    public boolean isShowing() {
        return manager().isShowing();
    }

    @Override
    public boolean isInterAdAllowed() {
        return manager().canShow(0);
    }

    /**
     * The least time between two interstitials, stretched by maxTimeRatio, must have passed; the
     * day ratio has no count behind it yet.
     */
    @Override
    public boolean isInterAdAllowedFor(int maxDayRatio, int maxTimeRatio) {
        // The interval falls back to 40000 ms when the config gives 0 or less. For example,
        // interval 30000 with maxTimeRatio 3 gives canShow(90000), and a ratio of 0 or less counts
        // as 1, giving 30000.
        int interval = AdConfig.interstitialInterval > 0 ? AdConfig.interstitialInterval : 40000;
        return manager().canShow(interval * Math.max(1, maxTimeRatio));
    }

    @Override
    public boolean isInterstitialAllowed(int timeInterval) {
        return manager().canShow(timeInterval);
    }

    @Override
    public void updateTimeForAdFullscreen() {
        manager().resetShowTime();
    }

    @Override
    public void reset() {
        manager().resetShowTime();
    }

    // ----------------------------------------------------------------- view ads

    @Override
    public void displayBanner(Activity activity, ViewGroup container, AdRequest2 request) {
        display(activity, container, request, Format.BANNER, null);
    }

    @Override
    public void displayRectangleBanner(Activity activity, ViewGroup container, AdRequest2 request) {
        display(activity, container, request, Format.RECTANGLE, null);
    }

    @Override
    public void displayNativeBanner(Activity activity, ViewGroup container, AdRequest2 request) {
        display(activity, container, request, Format.NATIVE_BANNER, null);
    }

    @Override
    public void displayCustomNative(Activity activity, ViewGroup container, AdRequest2 request) {
        display(activity, container, request, Format.NATIVE_LARGE, null);
    }

    @Override
    public void displayNetRequest(Activity activity, ViewGroup container, NetRequest request) {
        display(activity, container, request, null, request);
    }

    /**
     * A null request still runs the waterfall, but with no attributes and no listener to hear the
     * result. Only displayNetRequest passes net, with a null format, so the format is then chosen
     * per network.
     */
    private void display(Activity activity, ViewGroup container, AdRequest2 request, Format format, NetRequest net) {
        final AdAttributes attributes = request != null ? request.getAttributes() : null;
        final AdLoadListener listener = request != null ? request.getLoadListener() : null;
        new Waterfall(activity, container, attributes, listener, format, net).next();
    }

    /**
     * One request's walk along the network order.
     */
    private final class Waterfall extends AdLoadListener {
        private final Activity activity;
        private final ViewGroup container;
        private final AdAttributes attributes;
        private final AdLoadListener target;
        private final Format format;
        private final NetRequest net;
        /**
         * The view-ad (non-fullscreen) order is taken once, when the request starts; index is the
         * next network to try.
         */
        private final List<AdEnum> order = AdSequenceConfig.getInstance().getNetworks(false);
        private int index;
        /**
         * This is what the listener hears if the order is empty, since no network ever replaces
         * it.
         */
        private String lastError = "No ad network";

        Waterfall(Activity activity, ViewGroup container, AdAttributes attributes, AdLoadListener target,
                  Format format, NetRequest net) {
            this.activity = activity;
            this.container = container;
            this.attributes = attributes;
            this.target = target;
            this.format = format;
            this.net = net;
        }

        void next() {
            if (index >= order.size()) {
                // Once every network has been tried, the listener gets a single failure under
                // AdEnum.NONE, carrying the last network's error.
                AdCallbacks.onFailed(AdEnum.NONE, container, lastError, target);
                return;
            }
            AdEnum network = order.get(index++);
            // A network that throws while starting is treated like a reported failure, so the walk
            // moves on instead of stopping.
            try {
                load(network, formatFor(network));
            } catch (Throwable e) {
                onNAdError(network, container, network + ": " + e.getMessage());
            }
        }

        private Format formatFor(AdEnum network) {
            // Without a NetRequest, every network gets the same format.
            if (net == null) return format;
            Enum<?> type;
            switch (network) {
                case ADM: type = net.getAdmType(); break;
                case PANGLE: type = net.getPangleType(); break;
                case UNITY: type = net.getUnityType(); break;
                case LIFTOFF: type = net.getLiftoffType(); break;
                case MAD: type = net.getMadType(); break;
                default: type = null;
            }
            // A network with no type in the NetRequest gets a null format, and load then skips it.
            if (type == null) return null;
            // Only the type's name is compared: BANNER and NATIVE_LARGE map to themselves and any
            // other name maps to NATIVE_BANNER, so a NetRequest never yields RECTANGLE.
            switch (type.name()) {
                case "BANNER": return Format.BANNER;
                case "NATIVE_LARGE": return Format.NATIVE_LARGE;
                default: return Format.NATIVE_BANNER;
            }
        }

        private void load(AdEnum network, Format f) {
            if (f == null) {
                onNAdError(network, container, network + ": no format for this network");
                return;
            }
            BaseAdNetwork<?> bridge = null;
            switch (network) {
                case ADM:
                    loadAdm(f);
                    return;
                case MAD:
                    // For MAD, anything that is neither NATIVE_LARGE nor NATIVE_BANNER, RECTANGLE
                    // included, is shown as a banner.
                    if (f == Format.NATIVE_LARGE) {
                        MadAdHelper.showNativeLarge(activity, container, true, attributes, this);
                    } else if (f == Format.NATIVE_BANNER) {
                        MadAdHelper.showNative(activity, container, true, attributes, this);
                    } else {
                        MadAdHelper.showBanner(activity, container, true, attributes, this);
                    }
                    return;
                case PANGLE:
                    bridge = new PangleNativeBanner();
                    break;
                case UNITY:
                    bridge = new UnityBannerAd();
                    break;
                case LIFTOFF:
                    bridge = new LiftOffNativeBanner();
                    break;
                // Only ADM, MAD, PANGLE, UNITY and LIFTOFF can draw view ads; any other network in
                // the order is skipped as a failure.
                default:
                    onNAdError(network, container, network + " is not a view-ad network");
                    return;
            }
            switch (f) {
                case BANNER: bridge.addBanner(activity, container, attributes, this); break;
                case RECTANGLE: bridge.addRectangleBanner(activity, container, attributes, this); break;
                case NATIVE_BANNER: bridge.addNativeBanner(activity, container, attributes, this); break;
                // The default branch is NATIVE_LARGE, since the other three formats have their own
                // cases.
                default: bridge.addNative(activity, container, attributes, this); break;
            }
        }

        private void loadAdm(Format f) {
            // A unit id in the request's attributes takes precedence over the configured ids for
            // every ADM format.
            String unitId = attributes != null && attributes.getAdUnitId() != null ? attributes.getAdUnitId() : null;
            if (f == Format.BANNER || f == Format.RECTANGLE) {
                if (unitId == null) {
                    // Banner and rectangle both fall back to the smart-banner id, and the id goes
                    // to AdBannerLoader without the check applied to native ids below.
                    unitId = AdUnitResolver.resolve(activity, AdConfig.admobSmartbannerId, AdUnitIds.AP_ADMOB_SMARTBANNER_ID);
                }
                if (f == Format.BANNER) {
                    AdBannerLoader.loadAdaptive(activity, container, unitId, attributes, this);
                } else {
                    AdBannerLoader.loadMediumRectangleBanner(activity, container, unitId, attributes, this);
                }
                return;
            }
            if (unitId == null) {
                unitId = f == Format.NATIVE_LARGE
                        ? AdUnitResolver.resolve(activity, AdConfig.admobNativeId, AdUnitIds.AP_ADMOB_NATIVE_ID)
                        : AdUnitResolver.resolve(activity, AdConfig.admobNativeBannerId, AdUnitIds.AP_ADMOB_NATIVE_BANNER_ID);
            }
            // The id is stored before the check so that onNAdLoaded can pass it on to the
            // request's listener.
            setUnitId(unitId);
            // An unusable id fails at once, letting the next network try.
            if (!AdConfig2.isUsableValue(unitId)) {
                onNAdError(AdEnum.ADM, container, "ADM (Native): UnitID has not been configured or Invalid");
                return;
            }
            // Inside the callbacks below, this would mean the anonymous classes, so the waterfall
            // is kept as self.
            final AdLoadListener self = this;
            new AdLoader.Builder(activity, unitId)
                    .forNativeAd(ad -> {
                        // With load-only attributes, the ad is reported as loaded without being
                        // drawn. Otherwise it is rendered into the container at the large or
                        // medium size, and a render failure moves the walk to the next network.
                        if (AdAttributeUtils.isLoadOnly(attributes) || NativeAdRenderer.renderNativeAd(activity, container,
                                f == Format.NATIVE_LARGE ? NativeAdSize.NATIVE_LARGE : NativeAdSize.NATIVE_MEDIUM, attributes, ad)) {
                            AdCallbacks.onLoaded(AdEnum.ADM, container, ad, self);
                        } else {
                            self.onNAdError(AdEnum.ADM, container, "ADM (Native): can't render the ad");
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            self.onNAdError(AdEnum.ADM, container, "ADM (Native): " + AdBannerLoader.describeError(error));
                        }

                        @Override
                        public void onAdClicked() {
                            self.onNAdClicked(AdEnum.ADM);
                        }
                    })
                    .build()
                    .loadAd(AdBannerLoader.buildRequest(0));
        }

        @Override
        public void onNAdLoaded(AdEnum adEnum, ViewGroup monetizeView, Object adObject) {
            // The unit id is copied to the request's listener before the load is reported. next is
            // not called again, so the walk ends with this network.
            AdCallbacks.setUnitId(target, getUnitId());
            AdCallbacks.onLoaded(adEnum, monetizeView, adObject, target);
        }

        @Override
        public void onNAdError(AdEnum adEnum, ViewGroup monetizeView, String error) {
            // The error is recorded so the final failure can report it. The next network is
            // started in a later main-thread turn rather than inside the failing network's
            // callback.
            lastError = error;
            handler.post(this::next);
        }

        @Override
        public void onNAdClicked(AdEnum adEnum) {
            // Clicks and closes are forwarded only when the request supplied a listener.
            if (target != null) target.onNAdClicked(adEnum);
        }

        @Override
        public void onNAdClosed(AdEnum adEnum) {
            if (target != null) target.onNAdClosed(adEnum);
        }
    }

    // ----------------------------------------------------------------- networks and lifecycle

    @Override
    public int getAdNetworkCount(boolean fullscreen) {
        return AdSequenceConfig.getInstance().getCount(fullscreen);
    }

    @Override
    public AdEnum getAdNetwork(int index, boolean fullscreen) {
        return AdSequenceConfig.getInstance().getNetwork(index, fullscreen);
    }

    @Override
    public void onResume(boolean isFragment, Map<String, ViewGroup> containers) {
        if (containers != null) {
            // Each container's AdMob view is resumed before the manager itself.
            for (ViewGroup container : containers.values()) AdBannerLoader.resumeAdView(container);
        }
        manager().onResume();
    }

    @Override
    public void onPause(boolean isFragment, Map<String, ViewGroup> containers) {
        if (containers != null) {
            for (ViewGroup container : containers.values()) AdBannerLoader.pauseAdView(container);
        }
        manager().onPause();
    }

    /**
     * Releases the view ads of every container, whatever network drew them.
     */
    @Override
    public void onDestroy(boolean isFragment, Map<String, ViewGroup> containers) {
        // With no container map, nothing is released.
        if (containers == null) return;
        for (ViewGroup container : containers.values()) {
            AdBannerLoader.destroyAdView(container);
            // Every container is handed to each network's bridge as well as to AdBannerLoader,
            // since the container does not record which network drew its ad.
            new PangleNativeBanner().adDestroy(container);
            new LiftOffNativeBanner().adDestroy(container);
            new UnityBannerAd().adDestroy(container);
        }
    }

    @Override
    public void onSaveInstanceState(boolean isFragment, Bundle outState) {
        // Interstitial state is saved and restored through the shared manager.
        manager().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(boolean isFragment, Bundle savedInstanceState) {
        manager().onRestoreInstanceState(savedInstanceState);
    }
}
