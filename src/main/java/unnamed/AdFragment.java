/*
 * Loads and shows ads for a fragment through one AdDisplayController, which onCreate takes from a
 * hosting AdActivity or else builds on demand in ensureAdDisplay. Native and custom ads go through
 * loadNativeAd and loadAdIntoGroup, which register target ViewGroups in a concurrent map. That map
 * is passed as a whole to the controller on every pause, resume and destroy. Interstitials go
 * through loadAdWithDialog: when nothing is loaded or loading, it shows a loading dialog and
 * starts a load. The load callback sets the dialog's what flag before dismissing it, and
 * onLoadingDialogResult, the dialog's listener, reads that flag to decide between showing the ad
 * and reporting failure. Gate checks such as host restriction and blocked requests turn requests
 * into error callbacks on the caller's listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;
import androidx.appcompat.mad.widget.FrameAdLayout;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Subclasses can override getCustomAdUnitId, isHostRestricted and shouldShowPlaceholder to change
 * which interstitial unit is used and when requests are suppressed.
 */
public class AdFragment extends BaseFragment {
    // AdDisplayController instance to handle ad display logic
    AdDisplayController adDisplay;
    /**
     * Keys are the log tag plus the view's hash code, so registering the same ViewGroup twice
     * replaces its own entry instead of adding a second one.
     */
    private final Map viewGroups = new ConcurrentHashMap();
    /**
     * Starts true and is cleared only in preloadInterstitial; its current value goes with every
     * controller lifecycle call below.
     */
    protected boolean preloadPending = true;
    private boolean lifecycleHelperEnabled;
    private RewardedVideoManager lifecycleHelper;
    /**
     * Layout resources per ad source for the medium native banner, set once per fragment through
     * the builder's chained setters.
     */
    private final AdStyleAttributes bannerLayoutConfig = new AdStyleAttributes().setUnifiedLayout(AdLayoutIds.ap_ad_unified_native_banner_medium)
            .setPangleLayout(AdLayoutIds.ap_ad_pangle_native_banner_medium).setVungleLayout(AdLayoutIds.ap_ad_vungle_native_banner_medium).setMadLayout(AdLayoutIds.ap_ad_mad_native_banner_medium);

    /**
     * Reports the failure with AdEnum.NONE through the request's own load listener; with a null
     * request nothing is reported.
     */
    private void notifyRequestError(ViewGroup viewGroup, String str, AdRequest2 adRequest2) {
        if (adRequest2 != null) {
            AdCallbacks.onFailed(AdEnum.NONE, viewGroup, str, adRequest2.getLoadListener());
        }
    }

    private void notifyInvalidRequest(ViewGroup viewGroup, AdRequest2 adRequest2) {
        notifyRequestError(viewGroup, "AdActivity => Invalid ad request.", adRequest2);
    }

    private void notifyMissingAdDisplay(ViewGroup viewGroup, AdRequest2 adRequest2) {
        notifyRequestError(viewGroup, "AdActivity => AdDisplay is null.", adRequest2);
    }

    /**
     * Its result forms the per-subclass config key in isAdTimedOut; for example, a subclass named
     * HomeFragment reads "timeout_HomeFragment".
     */
    private String getSimpleTag() {
        try {
            // 获取类的简单名称
            return getClass().getSimpleName();
        } catch (Throwable th) {
            // 如果无法获取类名，则返回默认标签
            return "fragment";
        }
    }

    /**
     * Prefixes the map keys in registerViewGroup, so a key looks like "HomeFragment:12345", with
     * the colon between class name and hash code.
     */
    private String getLogTag() {
        try {
            // 获取日志标签
            return getClass().getSimpleName() + ":";
        } catch (Throwable th) {
            // 如果无法获取日志标签，则返回默认标签
            return "clz_tag:";
        }
    }

    /**
     * Shows the interstitial if the dialog recorded a successful load (what == 1) or the
     * controller reports a loaded or loading ad; otherwise it sends error and close. Nothing
     * happens once the activity is gone. It passes the wrapped listener whose canReload is false.
     */
    private void onReloadDialogResult(WrappedDisplayListener reloadListener, List list, AdLoadingDialog adLoadingDialog) {
        if (ActivityUtil.isActivityAlive(activity)) {
            if ((adLoadingDialog != null && adLoadingDialog.what == 1) || isAdLoaded() || isAdLoading()) {
                adDisplay.showInterstitial(activity, reloadListener, true, list);
            } else {
                notifyAdLoadFailed(reloadListener, "Ad is not loaded");
            }
        }
    }

    /**
     * Makes the same decision as onReloadDialogResult for the first-load dialog, but passes the
     * caller's own listener, which may be null.
     */
    private void onLoadingDialogResult(AdDisplayListener adDisplayListener, List list, AdLoadingDialog adLoadingDialog) {
        if (ActivityUtil.isActivityAlive(activity)) {
            if ((adLoadingDialog != null && adLoadingDialog.what == 1) || isAdLoaded() || isAdLoading()) {
                adDisplay.showInterstitial(activity, adDisplayListener, true, list);
            } else if (adDisplayListener != null) {
                notifyAdLoadFailed(adDisplayListener, "Ad is not loaded");
            }
        }
    }

    /**
     * The timeout comes from config per subclass and defaults to 0. The answer comes only from the
     * controller's isInterstitialAllowed and is false while no controller exists.
     */
    public boolean isAdTimedOut() {
        int timeout = getIntConfig("timeout_" + getSimpleTag(), 0);
        return adDisplay != null && adDisplay.isInterstitialAllowed(timeout);
    }

    /**
     * Fires the error callback and then the close callback, both with AdEnum.NONE. Any exception
     * thrown by the listener is swallowed, so a failing callback cannot propagate into the calling
     * load or show path.
     */
    protected void notifyAdLoadFailed(AdDisplayListener adDisplayListener, String message) {
        if (adDisplayListener != null) {
            try {
                adDisplayListener.onIAdDisplayError(AdEnum.NONE, message);
                adDisplayListener.onIAdClosed(AdEnum.NONE);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Wraps attributes and listener into an AdRequest2, so this entry point gets the same blocking
     * and registration checks as loadAdIntoGroup.
     */
    public void loadAdWithOptions(ViewGroup viewGroup, AdAttributes builder, AdLoadListener adLoadListener) {
        loadAdIntoGroup(viewGroup, new AdRequest2.Builder().setAttributes(builder).setLoadListener(adLoadListener).build());
    }

    public void loadAdIntoGroup(ViewGroup viewGroup, AdRequest2 adRequest2) {
        // A null request fails here, before any view is registered or any controller is created.
        Checks.requireNonNull(adRequest2, "adRequest must not be null");
        if (AdUnitResolver.isAdRequestBlocked(activity)) {
            notifyInvalidRequest(viewGroup, adRequest2);
        } else {
            // Only requests with non-empty attributes register the view for lifecycle forwarding.
            if (!AdAttributeUtils.isEmpty(adRequest2.getAttributes())) {
                registerViewGroup(viewGroup);
            }
            // The controller is created here if needed, so this method works even before onCreate
            // has set one up.
            ensureAdDisplay();
            if (adDisplay != null) {
                adDisplay.displayCustomNative(activity, viewGroup, adRequest2);
            } else {
                notifyMissingAdDisplay(viewGroup, adRequest2);
            }
        }
    }

    public void loadNativeAdWithOptions(FrameAdLayout frameAdLayout, AdAttributes builder, AdLoadListener adLoadListener) {
        loadNativeAd(frameAdLayout, new AdRequest2.Builder().setAttributes(builder).setLoadListener(adLoadListener).build());
    }

    /**
     * When isHostRestricted is true, the layout is cleaned up and the request listener gets an
     * invalid-request error. Otherwise the in-house template is drawn into the template view and
     * the regular ad is requested into the monetize view, both with the same request and listener.
     */
    public void loadNativeAd(FrameAdLayout frameAdLayout, AdRequest2 adRequest2) {

        if (isHostRestricted()) {
            frameAdLayout.postCleanup();
            notifyInvalidRequest(frameAdLayout, adRequest2);
        } else {
            // True when ads are not released, the host is restricted, or the activity cannot show
            // a shimmer; the layout is then cleaned up at once instead of keeping a timed shimmer.
            if (shouldShowPlaceholder()) {
                frameAdLayout.postCleanup();
            } else {
                frameAdLayout.setDefaultShimmerTimeout();
            }
            showTemplateAd(NetRequest.MadType.NATIVE_LARGE, frameAdLayout.getTemplateView(), adRequest2);
            loadAdIntoGroup(frameAdLayout.getMonetizeView(), adRequest2);
        }
    }

    protected boolean isAdEnabled() {
        // An analyticsTime of zero or less means there is no start-time gate.
        return AdConfig.adRelease && (AdConfig.analyticsTime <= 0 || System.currentTimeMillis() >= AdConfig.analyticsTime);
    }

    /**
     * A subclass returns a unit id here to override the interstitial unit. Null, an empty string,
     * or a value that AdConfig2.isUsableValue rejects falls back to the default unit in
     * ensureAdDisplay.
     */
    protected String getCustomAdUnitId() {
        return null;
    }

    /**
     * Delegates to the controller's isInHouseLoaded and is false while no controller exists.
     */
    public boolean isAdLoading() {
        return adDisplay != null && adDisplay.isInHouseLoaded();
    }

    public boolean isAdLoaded() {
        return adDisplay != null && adDisplay.isAdLoaded();
    }

    /**
     * Lets a hosting AdActivity decide whether interstitials preload; any other host, a null
     * activity or an exception from the host yields true.
     */
    protected boolean isPreloadInterstitial2() {
        if (activity == null || !(activity instanceof AdActivity)) {
            return true;
        }
        try {
            return ((AdActivity) activity).isPreloadInterstitial();
        } catch (Throwable th) {
            return true;
        }
    }

    protected boolean isHostRestricted() {
        return PremiumState.isPremium(activity);
    }

    protected boolean shouldShowPlaceholder() {
        return !AdConfig.adRelease || isHostRestricted() || !ActivityUtils.canShowShimmer(activity);
    }

    /**
     * Same as loadAdWithDialog with z false, so an ad that is already loaded or loading is shown
     * without the short reload dialog.
     */
    public void loadAd(AdDisplayListener adDisplayListener, List list) {
        loadAdWithDialog(adDisplayListener, list, false);
    }

    /**
     * There are three paths. With nothing loaded or loading, a loading dialog appears and an
     * interstitial load starts. With an ad ready and z true, a 4-second reload dialog comes first.
     * Otherwise the ad is shown at once. A blocked request or a missing controller ends in error
     * and close for the caller.
     */
    public void loadAdWithDialog(final AdDisplayListener originalListener, final List list, boolean z) {
        ensureAdDisplay();
        if (adDisplay != null) {
            // Every show triggered from this method uses this wrapper, which answers false to
            // canReload.
            final WrappedDisplayListener reloadListener = new WrappedDisplayListener(originalListener) {
                @Override
                public boolean canReload() {
                    return false;
                }
            };
            if (!isAdLoaded() && !isAdLoading()) {
                if (!AdUnitResolver.isAdRequestBlocked(activity)) {
                    try {
                        final AdLoadingDialog dialogInstance = AdLoadingDialog.getInstance();
                        dialogInstance.setAdLoadingListener(dialog -> {
                            onLoadingDialogResult(originalListener, list, dialog);
                        });
                        // Uses the configured adTimeout when it is positive, else 10000 ms; for
                        // example, adTimeout 0 gives a 10-second wait.
                        dialogInstance.setAutoDismiss(getTimeout() > 0 ? getTimeout() : 10000L);
                        // DialogFragment.showNow commits synchronously, so the dialog is attached
                        // before the load below can call dismissDialog on it.
                        dialogInstance.showNow(activity.getSupportFragmentManager(), AdLoadingDialog.class.getSimpleName());
                        adDisplay.loadInterstitial(activity, isPreloadInterstitial2(), new AdLoadListener2() {

                            @Override
                            public void onAdFailedToLoad(AdEnum adEnum, String str) {
                                if (ActivityUtil.isActivityAlive(activity)) {
                                    try {
                                        // what = 0 marks failure, so onLoadingDialogResult falls
                                        // back to the controller's loaded and loading checks.
                                        dialogInstance.what = 0;
                                        dialogInstance.dismissDialog();
                                    } catch (Throwable th) {
                                        notifyAdLoadFailed(originalListener, th.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onAdLoaded(AdEnum adEnum) {
                                if (ActivityUtil.isActivityAlive(activity)) {
                                    try {
                                        // what = 1 makes onLoadingDialogResult show the
                                        // interstitial without relying on the controller's state
                                        // checks.
                                        dialogInstance.what = 1;
                                        dialogInstance.dismissDialog();
                                    } catch (Throwable th) {
                                        notifyAdLoadFailed(originalListener, th.getMessage());
                                    }
                                }
                            }
                        });
                    } catch (Throwable th) {
                        // Any exception while setting up the dialog or starting the load ends in
                        // error and close for the caller.
                        notifyAdLoadFailed(originalListener, th.getMessage());
                    }
                } else {
                    notifyAdLoadFailed(originalListener, "Invalid ad request");
                }
            } else if (z) {
                try {
                    AdLoadingDialog reloadDialog = SplashLoadingDialog.newInstance();
                    reloadDialog.setAdLoadingListener(dialog -> {
                        onReloadDialogResult(reloadListener, list, dialog);
                    });
                    // The reload dialog auto-dismisses after 4000 ms, shorter than the 10000 ms
                    // default of the first-load dialog.
                    reloadDialog.setAutoDismiss(4000L);
                    reloadDialog.showNow(activity.getSupportFragmentManager(), SplashLoadingDialog.class.getSimpleName());
                } catch (Throwable th) {
                    // If the reload dialog cannot be shown, the ready ad is shown directly rather
                    // than failing.
                    adDisplay.showInterstitial(activity, reloadListener, true, list);
                }
            } else {
                adDisplay.showInterstitial(activity, reloadListener, true, list);
            }
        } else {
            notifyAdLoadFailed(originalListener, "AdDisplay is null");
        }
    }

    /**
     * Draws an in-house ad only when in-house ads are enabled, a type is given, InstallChecker
     * does not report installed, and the host is not restricted. A null request passes null
     * attributes and listener. NATIVE_LARGE and BANNER have their own renderers; any other type
     * uses the plain native one.
     */
    protected void showTemplateAd(NetRequest.MadType type, ViewGroup viewGroup, AdRequest2 adRequest2) {
        if (!AdConfig.inHouseAdsEnabled || type == null || InstallChecker.INSTANCE.isInstalled() || isHostRestricted()) {
            return;
        }
        final AdAttributes builder = adRequest2 != null ? adRequest2.getAttributes() : null;
        final AdLoadListener adLoadListener = adRequest2 != null ? adRequest2.getLoadListener() : null;
        switch (type) {
            case NATIVE_LARGE:
                unnamed.MadAdHelper.showNativeLarge(activity, viewGroup, true, builder, adLoadListener);
                break;
            case BANNER:
                unnamed.MadAdHelper.showBanner(activity, viewGroup, true, builder, adLoadListener);
                break;
            default:
                unnamed.MadAdHelper.showNative(activity, viewGroup, true, builder, adLoadListener);
                break;
        }
    }

    public void loadAdWithPlacement(AdLoadListener adLoadListener) {
        loadAdWithPlacement(null, adLoadListener);
    }

    /**
     * Loads into a new FrameLayout that this method never attaches to a parent, with only the unit
     * id set on the attributes.
     */
    public void loadAdWithPlacement(String str, AdLoadListener adLoadListener) {
        FrameLayout frameLayout = new FrameLayout(activity);
        loadAdWithOptions(frameLayout, new AdAttributeUtils().setAdUnitId(str), adLoadListener);
    }

    public void logEvent(String event) {
        // Logs only when isAdEnabled passes, which needs the release flag on and any configured
        // start time reached.
        if (isAdEnabled()) {
            Analytics.logEvent(activity, event);
        }
    }

    public void logDisplayedEvent(AdEnum adEnum) {
        if (isAdEnabled()) {
            // Logs a per-network event with the network's name when the network is known, else a
            // generic shown event.
            if (adEnum != null) {
                Analytics.logInterstitialShowedByNetwork(activity, adEnum.getName());
            } else {
                Analytics.logInterstitialShowed(activity);
            }
        }
    }

    public boolean isTimedOutAt(int index) {
        return isAdTimedOut();
    }

    public long getTimeout() {
        return AdConfig.adTimeout;
    }

    /**
     * Creates the controller if needed and, when preloading is allowed, starts a load with no
     * listener. preloadPending is cleared in both branches, so later lifecycle calls see false
     * whether or not a load began.
     */
    protected void preloadInterstitial() {
        ensureAdDisplay();
        if (isPreloadInterstitial2()) {
            adDisplay.loadInterstitial(activity, true, null);
        } else if (AdLog.isEnabled()) {
            AdLog.log("AdFragment: isPreloadInterstitial=false");
        }
        preloadPending = false;
    }

    /**
     * An existing controller, including one taken from AdActivity, is kept. Otherwise a
     * DefaultAdDisplay is built whose interstitial unit prefers getCustomAdUnitId; for example, a
     * subclass returning null or "" gets the default unit.
     */
    protected void ensureAdDisplay() {
        if (adDisplay == null) {
            DefaultAdDisplay display = new DefaultAdDisplay(activity) {
                @Override
                public String getInterstitialUnitId(Context context) {
                    // Called each time the unit id is requested, so a subclass's answer at that
                    // moment decides the unit.
                    String customAdUnitId = getCustomAdUnitId();
                    if (customAdUnitId != null && customAdUnitId.length() > 0) {
                        if (AdConfig2.isUsableValue(customAdUnitId))
                            return customAdUnitId;
                    }
                    return super.getInterstitialUnitId(context);
                }
            };
            adDisplay = display;
        }
    }

    /**
     * Null views are ignored, and any exception while building the key or inserting is swallowed.
     */
    public void registerViewGroup(ViewGroup viewGroup) {
        if (viewGroup != null) {
            try {
                viewGroups.put(getLogTag() + viewGroup.hashCode(), viewGroup);
            } catch (Throwable th) {
            }
        }
    }

    public boolean isAdShowing() {
        return adDisplay != null && adDisplay.isInterAdAllowed();
    }

    public boolean isAdVisible(int i, int i2) {
        return adDisplay != null && adDisplay.isInterAdAllowedFor(i, i2);
    }

    public void showAd(AdDisplayListener adDisplayListener, boolean z) {
        showAdInternal(adDisplayListener, z, null);
    }

    /**
     * Without a controller, a non-null listener gets error then close; unlike the load paths, this
     * method never creates a controller.
     */
    public void showAdInternal(AdDisplayListener adDisplayListener, boolean z, List list) {
        if (adDisplay != null) {
            adDisplay.showInterstitial(activity, adDisplayListener, z, list);
        } else if (adDisplayListener != null) {
            notifyAdLoadFailed(adDisplayListener, "AdDisplay is null");
        }
    }

    public void showAdAuto(AdDisplayListener adDisplayListener) {
        // The second argument is true when either the per-subclass timeout check or the
        // controller's isInterAdAllowed passes.
        showAd(adDisplayListener, isAdTimedOut() || isAdShowing());
    }

    /**
     * Adopts the host AdActivity's controller when one is returned. Only when none is found and an
     * activity exists does it preload, which also builds a DefaultAdDisplay. With a host-supplied
     * controller, preloadPending stays true.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean hasActivity = activity != null;
        if (hasActivity && (activity instanceof AdActivity)) {
            adDisplay = ((AdActivity) activity).getAdDisplay();
        }
        boolean needsPreload = false;
        if (adDisplay == null && hasActivity) {
            needsPreload = true;
        }
        if (needsPreload) {
            preloadInterstitial();
        }
    }

    /**
     * Controller and helper teardown run before super.onDestroy, with the registered views and the
     * current preload flag.
     */
    @Override
    public void onDestroy() {
        if (adDisplay != null) {
            adDisplay.onDestroy(preloadPending, viewGroups);
        }
        if (lifecycleHelperEnabled && lifecycleHelper != null) {
            lifecycleHelper.destroy();
            lifecycleHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Forwards pause to the controller and helper before the superclass handles it.
     */
    @Override
    public void onPause() {
        if (adDisplay != null) {
            adDisplay.onPause(preloadPending, viewGroups);
        }
        if (lifecycleHelperEnabled && lifecycleHelper != null) {
            lifecycleHelper.pause();
        }
        super.onPause();
    }

    /**
     * Forwards resume to the controller and helper before the superclass handles it.
     */
    @Override
    public void onResume() {
        if (adDisplay != null) {
            adDisplay.onResume(preloadPending, viewGroups);
        }
        if (lifecycleHelperEnabled && lifecycleHelper != null) {
            lifecycleHelper.resume();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (adDisplay != null) {
            adDisplay.onSaveInstanceState(preloadPending, bundle);
        }
        if (lifecycleHelperEnabled && lifecycleHelper != null) {
            lifecycleHelper.onSaveInstanceState(bundle);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        if (adDisplay != null) {
            adDisplay.onSaveInstanceState(preloadPending, bundle);
        }
        if (lifecycleHelperEnabled && lifecycleHelper != null) {
            lifecycleHelper.onSaveInstanceState(bundle);
        }
        super.onViewStateRestored(bundle);
    }

    /**
     * Listeners built from this class log each displayed interstitial through the outer fragment's
     * logDisplayedEvent, with the network name when one is reported.
     */
    public abstract class DisplayTrackingListener extends AdDisplayListener {
        @Override
        public void onIAdDisplayed(AdEnum adEnum) {
            AdFragment.this.logDisplayedEvent(adEnum);
        }
    }
}
