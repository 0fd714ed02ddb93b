/*
 * Base activity that connects an ad display controller, a rewarded video manager, analytics and a
 * main-thread handler to the activity lifecycle. onCreate runs initContentView, initMobileAds,
 * initRemoteConfig, initAdDefault and initAdInstance in that order. initAdInstance creates the
 * controller through prepareAdInstance and preloads an interstitial. Banner, native, rectangle and
 * net-request requests pass through overload chains that build an AdRequest2. FrameAdLayout
 * variants then handle premium state, the shimmer and the in-house cache fill before calling the
 * ViewGroup variant, which checks the block, records the container in viewMap and hands the
 * request to the controller. Failures go to listeners with AdEnum.NONE instead of being thrown,
 * and onResume, onPause, onDestroy and state save/restore forward to both ad objects before
 * calling super.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.mad.widget.FrameAdLayout;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdLoadingDialog;
import unnamed.WrappedDisplayListener;
import unnamed.AdRequest2;
import unnamed.PremiumState;
import unnamed.Analytics;
import unnamed.AdStyleAttributes;
import unnamed.PrefsUtil;
import unnamed.ToastUtils;
import unnamed.AdConfig;
import unnamed.RewardedVideoManager;
import unnamed.AppStateManager;
import unnamed.AdConfig2;
import unnamed.AdUnitResolver;
import unnamed.Checks;
import unnamed.ActivityUtil;
import unnamed.NetRequest;
import unnamed.InstallChecker;
import unnamed.AdCallbacks;
import unnamed.AdLog;
import unnamed.AdUnitIds;
import unnamed.ActivityUtils;
import unnamed.MadAdHelper;
import unnamed.AdLoadListener;
import unnamed.AdDisplayListener;
import unnamed.SplashLoadingDialog;
import unnamed.DefaultAdDisplay;
import unnamed.AdDisplayController;
import unnamed.AdLoadListener2;
import unnamed.AdAttributeUtils;
import unnamed.AdLayoutIds;
import unnamed.ExitAdListener;
import unnamed.AdAttributes;
import unnamed.RewardedVideoFactory;
import unnamed.RewardedAdListener;

/**
 * Extends AbTestingActivity, whose getAbTesting lookups supply the per-class interstitial timeout
 * and one of the two switches read by allowShowIap.
 */
public class AdActivity extends AbTestingActivity {

    /**
     * Inside this class only prepareAdInstance assigns this, and only while it is null, so it
     * stays null until the first display/load call or initAdInstance; each use here checks for
     * null first.
     */
    protected AdDisplayController adDisplay;
    /**
     * Created on the first loadRewardedVideo call through RewardedVideoFactory, then destroyed and
     * set back to null in onDestroy, so the reward methods see null both before the first load and
     * after destruction.
     */
    protected RewardedVideoManager rewardedVideoManager;

    /**
     * volatile so the double-checked creation in getHandler publishes a fully built Handler to
     * other threads that read it without taking mLock.
     */
    private volatile Handler mMainHandler;
    /**
     * Monitor used only by getHandler, so that two threads racing on the first call build a single
     * Handler.
     */
    private final Object mLock = new Object();
    /**
     * Constant false passed as the first argument to initMobileAds and to every controller
     * lifecycle call in this class.
     */
    private final boolean IS_FRAGMENT = false;
    /**
     * Key is the class simple name plus ':' plus the container's hash code, for example
     * "MainActivity:12345". Filled by putAdContainer and passed whole to the controller's
     * onResume, onPause and onDestroy.
     */
    private final Map<String, ViewGroup> viewMap = new ConcurrentHashMap<>();
    /**
     * Message for the Checks.requireNonNull call at the top of each ViewGroup display method.
     */
    private static final String AD_REQUEST_NULL = "adRequest must not be null";

    /**
     * Hook that runs first in onCreate, after super.onCreate and before any ad setup, so a
     * subclass can set its layout here.
     */
    protected void initContentView() {
    }

    /**
     * Hook that runs after initRemoteConfig has started the fetch and before initAdInstance
     * creates the controller.
     */
    protected void initAdDefault() {
    }

    /**
     * Creates the controller, then preloads an interstitial unless a subclass returns false from
     * isPreloadInterstitial. In that case only a log line is written, and only when AdLog is
     * enabled.
     */
    protected void initAdInstance() {
        prepareAdInstance();
        if (isPreloadInterstitial()) {
            adDisplay.loadInterstitial(this, true, null);
        } else if (AdLog.isEnabled()) {
            AdLog.log("AdActivity: isPreloadInterstitial=false");
        }
    }

    /**
     * Starts the remote config fetch on the AppStateManager singleton. In onCreate this runs
     * before initAdDefault and initAdInstance.
     */
    protected void initRemoteConfig() {
        AppStateManager.getInstance().fetchRemoteConfig();
    }

    /**
     * true by default, so onCreate preloads an interstitial. loadInterstitial(AdLoadListener2)
     * also passes this value to the controller.
     */
    public boolean isPreloadInterstitial() {
        return true;
    }

    void setDefaultCleverAdPriority() {

    }

    /**
     * Read fresh from PremiumState on each call. It decides the premium branch of every
     * FrameAdLayout display method, the in-house cache skip, isRemoveShimmer and allowShowIap.
     */
    protected boolean isPremiumEnable() {
        return PremiumState.isPremium(this);
    }

    protected void setPremiumEnable(boolean enable) {
        PremiumState.setPremium(this, enable);
    }

    /**
     * Both user setters do nothing while enableFirebaseTracking() is false, that is before
     * analyticsTime or while AdConfig.adRelease is off.
     */
    protected void setUserId(String key, String value) {
        if (enableFirebaseTracking())
            Analytics.setUserId(this, value);
    }

    protected void setUserProperty(String name, String value) {
        if (enableFirebaseTracking())
            Analytics.setUserProperty(this, name, value);
    }

    protected void showButtonResetAnalyticsData(final View llTimeForAppAds) {
        // The view is shown only before AdConfig.analyticsTime. That is the same window in
        // which resetAnalyticsData can succeed.
        if (System.currentTimeMillis() < AdConfig.analyticsTime) {
            setVisibility(llTimeForAppAds, View.VISIBLE);
        } else {
            setVisibility(llTimeForAppAds, View.GONE);
        }
    }

    /**
     * Same window check as the overload below, but with trackingExit false, so no toast is shown.
     */
    protected boolean resetAnalyticsData() {
        return resetAnalyticsData(false);
    }

    /**
     * Returns true only when called before analyticsTime and the reset did not throw. From
     * that moment on it does nothing and returns false. The "Exited" message appears only when
     * trackingExit is true.
     */
    protected boolean resetAnalyticsData(boolean trackingExit) {
        if (System.currentTimeMillis() < AdConfig.analyticsTime) {
            try {
                Analytics.resetAnalyticsData(this);
                if (trackingExit)  ToastUtils.show(this, "Exited");
                return true;
            } catch (Throwable e) {
                // The toast sits inside the same try as the reset, so a throw from either one
                // makes the method return false.
                return false;
            }
        }
        return false;
    }

    /**
     * Null-tolerant. It writes only when the visibility differs and swallows any error, so callers
     * can pass views that may be missing.
     */
    protected void setVisibility(final View view, final int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            try {
                view.setVisibility(visibility);
            } catch (Throwable e) {
                // no-op
            }
        }
    }

    /**
     * Reports a display error and then a close, both with AdEnum.NONE. A listener that acts on
     * close, such as FinishAdActivityCallback, therefore still proceeds when no ad was shown. A
     * null listener is ignored, and if onIAdDisplayError throws, onIAdClosed is skipped.
     */
    protected void callbackIAdFailed(final AdDisplayListener listener, final String message) {
        if (listener != null) {
            try {
                AdEnum adEnum = AdEnum.NONE;
                listener.onIAdDisplayError(adEnum, message);
                listener.onIAdClosed(adEnum);
            } catch (Throwable e) {
                // no-op
            }
        }
    }

    /**
     * A null view counts as not visible. INVISIBLE and GONE both return false.
     */
    protected boolean isVisibility(final View view) {
        return (view != null && view.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void initMobileAds(boolean usePersonalizedAds) {
        // The parent runs its mobile ads setup first, and only then is this activity registered
        // with AdApplication.
        super.initMobileAds(usePersonalizedAds);
        AdApplication.register(this);
    }

    /**
     * Shortest overload: no priority list and no loading dialog.
     */
    public void loadAndShowInterstitial(final AdDisplayListener callback) {
        loadAndShowInterstitial(callback, null);
    }

    public void loadAndShowInterstitial(final AdDisplayListener callback, @Nullable final List<AdEnum> priorities) {
        loadAndShowInterstitial(callback, priorities, false);
    }

    /**
     * Three paths. If an interstitial or in-house ad is already loaded, it is shown at once or
     * after a short splash dialog. If the request is blocked, the callback gets a failure.
     * Otherwise a loading dialog is shown while the interstitial loads, and the dialog's listener
     * decides whether to show. Exceptions during setup go to the caller's callback through
     * callbackIAdFailed.
     */
    public void loadAndShowInterstitial(final AdDisplayListener callback, @Nullable final List<AdEnum> priorities, boolean showLoading) {
        prepareAdInstance();
        if (adDisplay != null) {
            // The controller receives this wrapper with canReload() returning false. Some failure
            // paths below report to the unwrapped callback instead.
            final WrappedDisplayListener myCallback = new WrappedDisplayListener(callback) {
                @Override
                public boolean canReload() {
                    return false;
                }
            };

            // Counts either a network interstitial or an in-house ad as ready. The result is taken
            // once, before any dialog is shown.
            final boolean isInterstitialAdLoaded = isInterstitialAdLoaded() || isInHouseLoaded();

            if (isInterstitialAdLoaded) {
                // The splash dialog auto-dismisses after 4000 ms. Its listener shows the ad if the
                // dialog marks what as 1 or if the controller reports either ad kind as loaded.
                if (showLoading) {
                    try {
                        AdLoadingDialog loading = SplashLoadingDialog.newInstance();
                        loading.setAdLoadingListener(what -> showInterstitialAfterLoading(myCallback, priorities, what));
                        loading.setAutoDismiss(4000L);
                        loading.showNow(getSupportFragmentManager(), SplashLoadingDialog.class.getSimpleName());
                    } catch (Throwable e) {
                        // If the splash dialog cannot be shown, the already-loaded ad is shown
                        // directly so the call still produces an ad.
                        adDisplay.showInterstitial(this, myCallback, true, priorities);
                    }
                } else {
                    adDisplay.showInterstitial(this, myCallback, true, priorities);
                }
            } else if (AdUnitResolver.isAdRequestBlocked(this)) {
                // Reached only when nothing is loaded and AdUnitResolver blocks requests. The
                // caller hears an error followed by a close.
                callbackIAdFailed(callback, "Invalid ad request");
            } else {
                try {
                    // The loading dialog stays up until the ad loads, fails or the timeout ends
                    AdLoadingDialog loading = AdLoadingDialog.getInstance();
                    loading.setAdLoadingListener(what -> showInterstitialAfterLoadingWithCallback(myCallback, priorities, callback, what));
                    // Uses adTimeout() when it is positive, otherwise 10000 ms. For example,
                    // adTimeout 0 gives 10000, and adTimeout 5000 gives 5000.
                    loading.setAutoDismiss(adTimeout() > 0L ? adTimeout() : 10000L);
                    loading.showNow(getSupportFragmentManager(), AdLoadingDialog.class.getSimpleName());
                    // The dialog is shown before the load starts. Load results only set what and
                    // dismiss the dialog, and the showing is left to the dialog's listener.
                    adDisplay.loadInterstitial(this, isInterstitialAdLoaded(), new AdLoadListener2() {
                        @Override
                        public void onAdLoaded(AdEnum who) {
                            // Results that arrive after the activity has died are dropped: the
                            // dialog is not touched and the callback is not called.
                            if (ActivityUtil.isActivityAlive(AdActivity.this)) {
                                try {
                                    // what is set to 1 before dismissing, so the listener that
                                    // reads it takes the show branch.
                                    loading.what = 1;
                                    loading.dismissDialog();
                                } catch (Throwable e) {
                                    callbackIAdFailed(callback, e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(AdEnum who, String reason) {
                            if (ActivityUtil.isActivityAlive(AdActivity.this)) {
                                try {
                                    // what is set to 0, so the listener reports "Ad is not loaded"
                                    // unless the controller meanwhile reports an interstitial or
                                    // in-house ad as loaded.
                                    loading.what = 0;
                                    loading.dismissDialog();
                                } catch (Throwable e) {
                                    callbackIAdFailed(callback, e.getMessage());
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Covers failures from getting or showing the dialog and from starting the
                    // load. The unwrapped callback hears the error and a close.
                    callbackIAdFailed(callback, e.getMessage());
                }
            }

        } else {
            // Reached only if prepareAdInstance left the controller null, for example when a
            // subclass overrides it.
            callbackIAdFailed(callback, "AdDisplay is null");
        }
    }

    /**
     * && binds tighter than ||, so the condition is (dialog marked what == 1) or interstitial
     * loaded or in-house loaded. A null dialog still shows when the controller has an ad. Failures
     * go to the wrapper, and nothing happens once the activity is dead.
     */
    private void showInterstitialAfterLoading(WrappedDisplayListener myCallback, List<AdEnum> priorities, AdLoadingDialog loading) {
        if (ActivityUtil.isActivityAlive(this)) {
            if (loading != null && loading.what == 1 || isInterstitialAdLoaded() || isInHouseLoaded()) {
                adDisplay.showInterstitial(this, myCallback, true, priorities);
            } else {
                callbackIAdFailed(myCallback, "Ad is not loaded");
            }
        }
    }

    /**
     * Same show condition as above, but a failure goes to the unwrapped callback and only when
     * that callback is non-null. A dead activity gets no callback at all.
     */
    private void showInterstitialAfterLoadingWithCallback(WrappedDisplayListener myCallback, List<AdEnum> priorities, AdDisplayListener callback, AdLoadingDialog loading) {
        if (ActivityUtil.isActivityAlive(this)) {
            if (loading != null && loading.what == 1 || isInterstitialAdLoaded() || isInHouseLoaded()) {
                adDisplay.showInterstitial(this, myCallback, true, priorities);
            } else if (callback != null) {
                callbackIAdFailed(callback, "Ad is not loaded");
            }
        }
    }

    /**
     * When no ad is loaded and the request is blocked, neither listener is called. After a fresh
     * load the video is shown with callback, as it is when an ad was already loaded. callback
     * also hears a dialog setup throw. cb only hears the load result.
     */
    public void loadAndShowRewardedVideo(final RewardedAdListener callback, @Nullable final AdLoadListener2 cb) {
        // isRewardAdLoaded is false until loadRewardedVideo has created the manager, so the first
        // call here always goes through the load path.
        if (isRewardAdLoaded()) {
            showRewardedVideo(callback);
        } else if (!AdUnitResolver.isAdRequestBlocked(this)) {
            try {
                AdLoadingDialog loading = AdLoadingDialog.getInstance();
                // The dialog's listener reports a timeout to cb only through notifyLoadTimeout,
                // which stays silent once either load result has set what.
                loading.setAdLoadingListener(what -> notifyLoadTimeout(cb, what));
                // Same timeout rule as the interstitial path: a positive adTimeout(), otherwise
                // 10000 ms.
                loading.setAutoDismiss(adTimeout() > 0L ? adTimeout() : 10000L);
                loading.showNow(getSupportFragmentManager(), AdLoadingDialog.class.getSimpleName());
                // loadRewardedVideo creates the manager on first use, so the manager exists by the
                // time a load result arrives here.
                loadRewardedVideo(new AdLoadListener2() {
                    @Override
                    public void onAdLoaded(AdEnum adEnum) {
                        if (ActivityUtil.isActivityAlive(AdActivity.this)) {
                            try {
                                // what = 1 is set before dismissing, which keeps notifyLoadTimeout
                                // quiet. The video is shown before cb hears the success.
                                loading.what = 1;
                                loading.dismissDialog();
                                showRewardedVideo(callback);
                                if (cb != null) {
                                    cb.onAdLoaded(adEnum);
                                }
                            } catch (Throwable e) {
                                // The listener passed here is null and callbackIAdFailed ignores a
                                // null listener, so a throw from this block reaches neither
                                // listener.
                                callbackIAdFailed(null, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(AdEnum adEnum, String s) {
                        if (ActivityUtil.isActivityAlive(AdActivity.this)) {
                            try {
                                // what = 0 keeps notifyLoadTimeout from adding a "timed out"
                                // report, so cb hears only the real failure reason.
                                loading.what = 0;
                                loading.dismissDialog();
                                if (cb != null) {
                                    cb.onAdFailedToLoad(adEnum, s);
                                }
                            } catch (Throwable e) {
                                callbackIAdFailed(null, e.getMessage());
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                // Only a throw during dialog setup or load start reaches callback here, as an
                // error followed by a close with AdEnum.NONE.
                callbackIAdFailed(callback, e.getMessage());
            }
        }
    }

    /**
     * The load results set what to 1 or 0 before dismissing, so a value of -1 means neither had
     * run when the dialog finished. cb then hears "timed out" with AdEnum.NONE, and nothing is
     * reported for a null cb or a dead activity.
     */
    private void notifyLoadTimeout(AdLoadListener2 cb, AdLoadingDialog loading) {
        if (cb != null && loading != null && loading.what == -1 && ActivityUtil.isActivityAlive(this)) {
            try {
                cb.onAdFailedToLoad(AdEnum.NONE, "timed out");
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Runs the task inline, because post() has already moved it to the UI thread. The liveness
     * check is made at run time, a null runnable is ignored, and any throwable is printed instead
     * of crashing the UI thread.
     */
    private void runOnUiSafely(final Runnable runnable) {
        if (ActivityUtil.isActivityAlive(this) && runnable != null) {
            try {
                runnable.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Same guard as runOnUiSafely, used for delayed tasks. The activity's liveness is checked when
     * the delay ends, not when the task is scheduled.
     */
    private void runDelayedSafely(final Runnable runnable) {
        if (ActivityUtil.isActivityAlive(this) && runnable != null) {
            try {
                runnable.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    // <editor-fold defaultstate="collapsed" desc="BannerAd">

    public void displayBannerAdToView(final FrameAdLayout adLayout) {
        // Each short overload fills the missing attributes and listener with null. The builder
        // packs them into an AdRequest2, and both may be null.
        displayBannerAdToView(adLayout, null, null);
    }

    public void displayBannerAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes) {
        displayBannerAdToView(adLayout, adAttributes, null);
    }

    public void displayBannerAdToView(final FrameAdLayout adLayout, final AdLoadListener callback) {
        displayBannerAdToView(adLayout, null, callback);
    }

    public void displayBannerAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayBannerAdToView(adLayout, adRequest);
    }

    public void displayBannerAdToView(final FrameAdLayout adLayout, final AdRequest2 adRequest) {
        // Premium users get adLayout.postCleanup() and an invalid-request report instead of an ad. Otherwise
        // the in-house template is filled from cache first, then the monetize view gets the
        // network banner.
        if (isPremiumEnable()) {
            adLayout.postCleanup();
            // Premium users get a failure report on the request's listener with AdEnum.NONE, and
            // no network request is made.
            reportInvalidAdRequest(adLayout, adRequest);
        } else {
            if (isRemoveShimmer()) {
                adLayout.postCleanup();
            } else {
                adLayout.setDefaultShimmerTimeout();
            }
            // The in-house fill of the template view starts before the network banner request on
            // the monetize view. Both receive the same request and listener.
            loadInHouseAdFromCache(NetRequest.MadType.BANNER, adLayout.getTemplateView(), adRequest);
            displayBannerAdToView(adLayout.getMonetizeView(), adRequest);
        }
    }

    /**
     * Resolves the splash banner unit from the AdConfig value and the resource id through
     * AdUnitResolver. No listener is attached.
     */
    public void displayBannerSplash(final FrameAdLayout adLayout) {
        String unitId = getAdUnitId(AdConfig.admobBannerSplashId, AdUnitIds.AP_ADMOB_BANNER_SPLASH_ID);
        displayBannerAdToView(adLayout, new AdAttributes().setAdUnitId(unitId));
    }

    public void displayBannerAdToView(final ViewGroup adView) {
        // The cast picks the AdAttributes overload. A bare null would match the AdAttributes,
        // AdLoadListener and AdRequest2 overloads and would not compile.
        displayBannerAdToView(adView, (AdAttributes) null);
    }

    public void displayBannerAdToView(final ViewGroup adView, final AdAttributes adAttributes) {
        displayBannerAdToView(adView, adAttributes, null);
    }

    public void displayBannerAdToView(final ViewGroup adView, final AdLoadListener callback) {
        displayBannerAdToView(adView, null, callback);
    }

    public void displayBannerAdToView(final ViewGroup adView, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayBannerAdToView(adView, adRequest);
    }

    /**
     * Order: null check, block check, container registration, controller creation, delegation. A
     * blocked request returns before prepareAdInstance, so it never causes the controller to be
     * created.
     */
    public void displayBannerAdToView(final ViewGroup adView, final AdRequest2 adRequest) {
        Checks.requireNonNull(adRequest, AD_REQUEST_NULL);
        if (AdUnitResolver.isAdRequestBlocked(this)) {
            reportInvalidAdRequest(adView, adRequest);
            return;
        }
        // Only requests with non-empty attributes record their container in viewMap, so only those
        // containers reach the controller's lifecycle calls.
        if (!AdAttributeUtils.isEmpty(adRequest.getAttributes())) {
            putAdContainer(adView);
        }

        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayBanner(this, adView, adRequest);
        } else {
            // The listener hears "AdDisplay is null" as opposed to "Invalid ad request", so the
            // two causes can be told apart.
            reportAdDisplayNull(adView, adRequest);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="CustomNative">

    public void displayCustomNativeAdToView(final FrameAdLayout adLayout) {
        // Same overload pattern as the banner methods. The FrameAdLayout path fills its template
        // view with a NATIVE_LARGE in-house ad.
        displayCustomNativeAdToView(adLayout, null, null);
    }

    public void displayCustomNativeAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes) {
        displayCustomNativeAdToView(adLayout, adAttributes, null);
    }

    public void displayCustomNativeAdToView(final FrameAdLayout adLayout, final AdLoadListener callback) {
        displayCustomNativeAdToView(adLayout, null, callback);
    }

    public void displayCustomNativeAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayCustomNativeAdToView(adLayout, adRequest);
    }

    public void displayCustomNativeAdToView(final FrameAdLayout adLayout, final AdRequest2 adRequest) {
        if (isPremiumEnable()) {
            adLayout.postCleanup();
            reportInvalidAdRequest(adLayout, adRequest);
        } else {
            if (isRemoveShimmer()) {
                adLayout.postCleanup();
            } else {
                adLayout.setDefaultShimmerTimeout();
            }
            // The in-house template for a custom native request is filled as NATIVE_LARGE.
            loadInHouseAdFromCache(NetRequest.MadType.NATIVE_LARGE, adLayout.getTemplateView(), adRequest);
            displayCustomNativeAdToView(adLayout.getMonetizeView(), adRequest);
        }
    }

    public void displayCustomNativeAdToView(final ViewGroup adView) {
        displayCustomNativeAdToView(adView, (AdAttributes) null);
    }

    public void displayCustomNativeAdToView(final ViewGroup adView, final AdAttributes adAttributes) {
        displayCustomNativeAdToView(adView, adAttributes, null);
    }

    public void displayCustomNativeAdToView(final ViewGroup adView, final AdLoadListener callback) {
        displayCustomNativeAdToView(adView, null, callback);
    }

    public void displayCustomNativeAdToView(final ViewGroup adView, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayCustomNativeAdToView(adView, adRequest);
    }

    /**
     * Same guard order as the banner ViewGroup method. Only the controller call differs:
     * displayCustomNative.
     */
    public void displayCustomNativeAdToView(final ViewGroup adView, final AdRequest2 adRequest) {
        Checks.requireNonNull(adRequest, AD_REQUEST_NULL);
        if (AdUnitResolver.isAdRequestBlocked(this)) {
            reportInvalidAdRequest(adView, adRequest);
            return;
        }
        if (!AdAttributeUtils.isEmpty(adRequest.getAttributes())) {
            putAdContainer(adView);
        }

        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayCustomNative(this, adView, adRequest);
        } else {
            reportAdDisplayNull(adView, adRequest);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="NativeBanner">

    public void displayNativeBannerAdToView(final FrameAdLayout adLayout) {
        // Same overload pattern. The FrameAdLayout path fills its template view with a
        // NATIVE_BANNER in-house ad.
        displayNativeBannerAdToView(adLayout, null, null);
    }

    public void displayNativeBannerAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes) {
        displayNativeBannerAdToView(adLayout, adAttributes, null);
    }

    public void displayNativeBannerAdToView(final FrameAdLayout adLayout, final AdLoadListener callback) {
        displayNativeBannerAdToView(adLayout, null, callback);
    }

    public void displayNativeBannerAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayNativeBannerAdToView(adLayout, adRequest);
    }

    public void displayNativeBannerAdToView(final FrameAdLayout adLayout, final AdRequest2 adRequest) {
        if (isPremiumEnable()) {
            adLayout.postCleanup();
            reportInvalidAdRequest(adLayout, adRequest);
        } else {
            if (isRemoveShimmer()) {
                adLayout.postCleanup();
            } else {
                adLayout.setDefaultShimmerTimeout();
            }
            // NATIVE_BANNER has no case of its own in loadInHouseAdFromCache, so it takes the
            // default showNative branch.
            loadInHouseAdFromCache(NetRequest.MadType.NATIVE_BANNER, adLayout.getTemplateView(), adRequest);
            displayNativeBannerAdToView(adLayout.getMonetizeView(), adRequest);
        }
    }

    /**
     * Fills the given view with a cached in-house ad of the given type.
     */
    protected void loadInHouseAdFromCache(final NetRequest.MadType in, final ViewGroup adLayout, final AdRequest2 adRequest) {
        // Does nothing when in-house ads are off or the type is null. The null check is needed
        // because a switch on a null enum throws a NullPointerException.
        if (AdConfig.inHouseAdsEnabled && in != null) {
            // An installed-check result or premium status skips the in-house fill. The network
            // request made by the caller still proceeds.
            if (InstallChecker.INSTANCE.isInstalled() || isPremiumEnable()) {
                return;
            }
            // A null request gives null attributes and a null listener, and the MadAdHelper calls
            // then run without either.
            AdAttributes adAttributes = adRequest != null ? adRequest.getAttributes() : null;
            AdLoadListener callback = adRequest != null ? adRequest.getLoadListener() : null;
            // NATIVE_LARGE and BANNER have their own helpers. Every other type, including
            // NATIVE_BANNER, uses showNative. Rectangle banners reach here as NATIVE_LARGE.
            switch (in) {
                case NATIVE_LARGE:
                    MadAdHelper.showNativeLarge(this,adLayout,true,adAttributes,callback);
                    break;
                case BANNER:
                    MadAdHelper.showBanner(this,adLayout,true,adAttributes,callback);
                    break;
                default:
                    MadAdHelper.showNative(this,adLayout,true,adAttributes,callback);
                    break;
            }
        }
    }

    public void displayNativeBannerAdToView(final ViewGroup adView) {
        displayNativeBannerAdToView(adView, (AdAttributes) null);
    }

    public void displayNativeBannerAdToView(final ViewGroup adView, final AdAttributes adAttributes) {
        displayNativeBannerAdToView(adView, adAttributes, null);
    }

    public void displayNativeBannerAdToView(final ViewGroup adView, final AdLoadListener callback) {
        displayNativeBannerAdToView(adView, null, callback);
    }

    public void displayNativeBannerAdToView(final ViewGroup adView, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayNativeBannerAdToView(adView, adRequest);
    }

    /**
     * Same guard order as the other ViewGroup display methods. The native banner path also serves
     * the native medium and adaptive methods.
     */
    public void displayNativeBannerAdToView(final ViewGroup adView, final AdRequest2 adRequest) {
        Checks.requireNonNull(adRequest, AD_REQUEST_NULL);
        if (AdUnitResolver.isAdRequestBlocked(this)) {
            reportInvalidAdRequest(adView, adRequest);
            return;
        }
        if (!AdAttributeUtils.isEmpty(adRequest.getAttributes())) {
            putAdContainer(adView);
        }

        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayNativeBanner(this, adView, adRequest);
        } else {
            reportAdDisplayNull(adView, adRequest);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="NativeMedium">
    private final AdStyleAttributes mStyleNativeMedium = new AdStyleAttributes()
            .setUnifiedLayout(AdLayoutIds.ap_ad_unified_native_banner_medium)
            .setPangleLayout(AdLayoutIds.ap_ad_pangle_native_banner_medium)
            .setVungleLayout(AdLayoutIds.ap_ad_vungle_native_banner_medium)
            .setMadLayout(AdLayoutIds.ap_ad_mad_native_banner_medium);

    /**
     * Returns the shared field itself, the same object the style-less native medium overloads pass
     * as their attributes.
     */
    public AdStyleAttributes getDefaultStyleNativeMedium() {
        return mStyleNativeMedium;
    }

    public void displayNativeMediumAdToView(final FrameAdLayout adLayout) {
        // mStyleNativeMedium is an AdStyleAttributes, so this call selects the AdAttributes overload.
        displayNativeMediumAdToView(adLayout, mStyleNativeMedium);
    }

    public void displayNativeMediumAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes) {
        displayNativeMediumAdToView(adLayout, adAttributes, null);
    }

    public void displayNativeMediumAdToView(final FrameAdLayout adLayout, final AdLoadListener callback) {
        displayNativeMediumAdToView(adLayout, mStyleNativeMedium, callback);
    }

    /**
     * The native medium request goes through the native banner path. Only the medium layouts in
     * the attributes make the result look different.
     */
    public void displayNativeMediumAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayNativeBannerAdToView(adLayout, adRequest);
    }

    public void displayNativeMediumAdToView(final ViewGroup adView) {
        // mStyleNativeMedium is an AdStyleAttributes, so this call resolves to the AdAttributes
        // overload, as with the FrameAdLayout variant.
        displayNativeMediumAdToView(adView, mStyleNativeMedium);
    }

    public void displayNativeMediumAdToView(final ViewGroup adView, final AdAttributes adAttributes) {
        displayNativeMediumAdToView(adView, adAttributes, null);
    }

    public void displayNativeMediumAdToView(final ViewGroup adView, final AdLoadListener callback) {
        displayNativeMediumAdToView(adView, mStyleNativeMedium, callback);
    }

    public void displayNativeMediumAdToView(final ViewGroup adView, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayNativeBannerAdToView(adView, adRequest);
    }

    /**
     * Returns a new object on each call, with the same four layouts as mStyleNativeMedium plus the
     * given unit id, which may be null.
     */
    public AdAttributes buildNativeMediumStyle(@Nullable final String unitId) {
        return new AdStyleAttributes()
                .setUnifiedLayout(AdLayoutIds.ap_ad_unified_native_banner_medium)
                .setPangleLayout(AdLayoutIds.ap_ad_pangle_native_banner_medium)
                .setVungleLayout(AdLayoutIds.ap_ad_vungle_native_banner_medium)
                .setMadLayout(AdLayoutIds.ap_ad_mad_native_banner_medium)
               .setAdUnitId(unitId);
    }

    /**
     * The large120 layout set per network, plus the unit id.
     */
    public AdAttributes buildNativeLarge120Style(@Nullable final String unitId) {
        return new AdStyleAttributes()
                .setUnifiedLayout(AdLayoutIds.ap_ad_unified_native_large120)
                .setPangleLayout(AdLayoutIds.ap_ad_pangle_native_large120)
                .setVungleLayout(AdLayoutIds.ap_ad_vungle_native_large120)
                .setMadLayout(AdLayoutIds.ap_ad_mad_native_large120)
                .setAdUnitId(unitId);
    }

    /**
     * The alternate large120 layout set, with the _2 layouts.
     */
    public AdAttributes buildNativeLarge120Style2(@Nullable final String unitId) {
        return new AdStyleAttributes()
                .setUnifiedLayout(AdLayoutIds.ap_ad_unified_native_large120_2)
                .setPangleLayout(AdLayoutIds.ap_ad_pangle_native_large120_2)
                .setVungleLayout(AdLayoutIds.ap_ad_vungle_native_large120_2)
                .setMadLayout(AdLayoutIds.ap_ad_mad_native_large120_2)
                .setAdUnitId(unitId);
    }
    // </editor-fold>

    public void displayAdaptiveNativeAdToView(final ViewGroup adLayout) {
        // isNativeMedium() comes from the parent class. The medium branch passes the shared medium
        // style, and the banner branch passes no attributes.
        if (isNativeMedium()) {
            displayNativeMediumAdToView(adLayout, mStyleNativeMedium);
        } else {
            displayNativeBannerAdToView(adLayout);
        }
    }

    public void displayAdaptiveNativeAdToView(final ViewGroup adLayout, final AdAttributes adAttributes) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(adLayout, adAttributes, null);
        } else {
            displayNativeBannerAdToView(adLayout, adAttributes, null);
        }
    }

    public void displayAdaptiveNativeAdToView(final ViewGroup adLayout, final AdLoadListener callback) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(adLayout, mStyleNativeMedium, callback);
        } else {
            displayNativeBannerAdToView(adLayout, callback);
        }
    }

    /**
     * Does not consult isNativeMedium. The caller's attributes and listener go straight to the
     * native banner path.
     */
    public void displayAdaptiveNativeAdToView(final ViewGroup adLayout, final AdAttributes adAttributes, final AdLoadListener callback) {
        displayNativeBannerAdToView(adLayout, new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build());
    }

    public void displayAdaptiveNativeAdToView(final FrameAdLayout adLayout) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(adLayout, mStyleNativeMedium);
        } else {
            displayNativeBannerAdToView(adLayout);
        }
    }

    public void displayAdaptiveNativeAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(adLayout, adAttributes, null);
        } else {
            displayNativeBannerAdToView(adLayout, adAttributes, null);
        }
    }

    public void displayAdaptiveNativeAdToView(final FrameAdLayout adLayout, final AdLoadListener callback) {
        if (isNativeMedium()) {
            displayNativeMediumAdToView(adLayout, mStyleNativeMedium, callback);
        } else {
            displayNativeBannerAdToView(adLayout, callback);
        }
    }

    public void displayAdaptiveNativeAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes, final AdLoadListener callback) {
        displayNativeBannerAdToView(adLayout, new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build());
    }

    public void displayRectangleBannerAdToView(final FrameAdLayout adLayout) {
        // Same overload pattern as the banner methods. The FrameAdLayout path fills its template
        // view with a NATIVE_LARGE in-house ad.
        displayRectangleBannerAdToView(adLayout, null, null);
    }

    public void displayRectangleBannerAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes) {
        displayRectangleBannerAdToView(adLayout, adAttributes, null);
    }

    public void displayRectangleBannerAdToView(final FrameAdLayout adLayout, final AdLoadListener callback) {
        displayRectangleBannerAdToView(adLayout, null, callback);
    }

    public void displayRectangleBannerAdToView(final FrameAdLayout adLayout, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayRectangleBannerAdToView(adLayout, adRequest);
    }

    public void displayRectangleBannerAdToView(final FrameAdLayout adLayout, final AdRequest2 adRequest) {
        if (isPremiumEnable()) {
            adLayout.postCleanup();
            reportInvalidAdRequest(adLayout, adRequest);
        } else {
            if (isRemoveShimmer()) {
                adLayout.postCleanup();
            } else {
                adLayout.setDefaultShimmerTimeout();
            }
            // Rectangle banners reuse the NATIVE_LARGE in-house template, because there is no
            // separate rectangle type in loadInHouseAdFromCache.
            loadInHouseAdFromCache(NetRequest.MadType.NATIVE_LARGE, adLayout.getTemplateView(), adRequest);
            displayRectangleBannerAdToView(adLayout.getMonetizeView(), adRequest);
        }
    }

    public void displayRectangleBannerAdToView(final ViewGroup adView) {
        displayRectangleBannerAdToView(adView, (AdAttributes) null);
    }

    public void displayRectangleBannerAdToView(final ViewGroup adView, final AdAttributes adAttributes) {
        displayRectangleBannerAdToView(adView, adAttributes, null);
    }

    public void displayRectangleBannerAdToView(final ViewGroup adView, final AdLoadListener callback) {
        displayRectangleBannerAdToView(adView, null, callback);
    }

    public void displayRectangleBannerAdToView(final ViewGroup adView, final AdAttributes adAttributes, final AdLoadListener callback) {
        AdRequest2 adRequest = new AdRequest2.Builder().setAttributes(adAttributes).setLoadListener(callback).build();
        displayRectangleBannerAdToView(adView, adRequest);
    }

    /**
     * Same guard order as the other ViewGroup display methods, delegating to
     * displayRectangleBanner.
     */
    public void displayRectangleBannerAdToView(final ViewGroup adView, final AdRequest2 adRequest) {
        Checks.requireNonNull(adRequest, AD_REQUEST_NULL);
        if (AdUnitResolver.isAdRequestBlocked(this)) {
            reportInvalidAdRequest(adView, adRequest);
            return;
        }
        if (!AdAttributeUtils.isEmpty(adRequest.getAttributes())) {
            putAdContainer(adView);
        }

        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayRectangleBanner(this, adView, adRequest);
        } else {
            reportAdDisplayNull(adView, adRequest);
        }
    }

    /**
     * Creates the controller at most once per activity instance. The display and load entry points
     * call this first, but showInterstitialAd, showAdBackPress and showSplashInterstitialAd do
     * not, and rely on onCreate's initAdInstance having run.
     */
    protected void prepareAdInstance() {
        if (adDisplay == null) {
            adDisplay = new DefaultAdDisplay(this) {
                @Override
                public String getInterstitialUnitId(Context context) {
                    // The subclass unit id is used only if it is non-empty and passes
                    // AdConfig2.isUsableValue. Otherwise the controller's default is used.
                    String unitId = AdActivity.this.getAdMobInterAdUnitIds();
                    if (unitId != null && unitId.length() > 0 && AdConfig2.isUsableValue(unitId)) {
                        return unitId;
                    }
                    return super.getInterstitialUnitId(context);
                }
            };
        }
    }

    /**
     * Defaults to null, so the controller uses its own interstitial unit. The value is read on
     * every getInterstitialUnitId call, so an override can change it at runtime.
     */
    @Nullable
    protected String getAdMobInterAdUnitIds() {
        return null;
    }

    /**
     * The in-house type comes from the request's getMadType(). A null type skips the in-house
     * fill, and the monetize view still gets the network request.
     */
    public void displayNetRequestToView(final FrameAdLayout adLayout, final NetRequest adRequest) {
        if (isPremiumEnable()) {
            adLayout.postCleanup();
            reportInvalidAdRequest(adLayout, adRequest);
        } else {
            if (isRemoveShimmer()) {
                adLayout.postCleanup();
            } else {
                adLayout.setDefaultShimmerTimeout();
            }
            loadInHouseAdFromCache(adRequest.getMadType(), adLayout.getTemplateView(), adRequest);
            displayNetRequestToView(adLayout.getMonetizeView(), adRequest);
        }
    }

    /**
     * NetRequest is accepted where AdRequest2 is expected, so it is an AdRequest2 subtype. The
     * guards are the same as in the other ViewGroup display methods.
     */
    public void displayNetRequestToView(final ViewGroup adView, final NetRequest adRequest) {
        Checks.requireNonNull(adRequest, AD_REQUEST_NULL);
        if (AdUnitResolver.isAdRequestBlocked(this)) {
            reportInvalidAdRequest(adView, adRequest);
            return;
        }
        if (!AdAttributeUtils.isEmpty(adRequest.getAttributes())) {
            putAdContainer(adView);
        }

        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.displayNetRequest(this, adView, adRequest);
        } else {
            reportAdDisplayNull(adView, adRequest);
        }
    }

    /**
     * A null request means there is no listener to tell, so the error is dropped. Otherwise
     * AdCallbacks.onFailed gets AdEnum.NONE, the view and the message.
     */
    private void reportAdError(final ViewGroup adView, String message, AdRequest2 adRequest) {
        if (adRequest != null) {
            AdCallbacks.onFailed(AdEnum.NONE, adView, message, adRequest.getLoadListener());
        }
    }

    private void reportAdDisplayNull(final ViewGroup adView, final AdRequest2 adRequest) {
        reportAdError(adView, "AdActivity => AdDisplay is null.", adRequest);
    }

    private void reportInvalidAdRequest(final ViewGroup adView, final AdRequest2 adRequest) {
        reportAdError(adView, "AdActivity => Invalid ad request.", adRequest);
    }

    /**
     * Premium always returns false. Otherwise either the SHOW_IAP preference or the SHOW_IAP A/B
     * flag is enough. For example, a non-premium user with the preference set to true but the flag
     * off gets true.
     */
    protected boolean allowShowIap() {
        return !isPremiumEnable()
                && (PrefsUtil.getBoolean(this, "SHOW_IAP", false)
                || getAbTesting("SHOW_IAP", false));
    }

    /**
     * Any one of three conditions removes the shimmer: ads not released, premium, or ActivityUtils
     * refusing the shimmer. For example, a premium user gets true even on a release build.
     */
    protected boolean isRemoveShimmer() {
        return !AdConfig.adRelease || isPremiumEnable() || !ActivityUtils.canShowShimmer(this);
    }

    // <editor-fold defaultstate="collapsed" desc="Inter">

    public final AdDisplayController getAdDisplay() {
        // May return null before onCreate has run initAdInstance, or when no display call has
        // created the controller yet.
        return adDisplay;
    }

    public boolean allowShowInterAd() {
        return adDisplay != null && adDisplay.isInterAdAllowed();
    }

    public boolean allowShowInterAd(int maxDayRatio, int maxTimeRatio) {
        return adDisplay != null && adDisplay.isInterAdAllowedFor(maxDayRatio, maxTimeRatio);
    }

    /**
     * The A/B key is per class. For SettingsActivity it is "timeout_SettingsActivity", defaulting
     * to 0 when that key is absent, and the value goes to the controller as the timeout.
     */
    public boolean allowShowInterstitial() {
        String className = getClassSimpleName();
        int timeout = getAbTesting("timeout_" + className, 0);
        return adDisplay != null && adDisplay.isInterstitialAllowed(timeout);
    }

    /**
     * getSimpleName returns an empty string for anonymous classes, so such a subclass reads the
     * key "timeout_". The "activity" fallback applies only if the call throws.
     */
    protected String getClassSimpleName() {
        try {
            return getClass().getSimpleName();
        } catch (Throwable e) {
            return "activity";
        }
    }

    /**
     * Passes isPreloadInterstitial() as the flag, whereas loadAndShowInterstitial passes
     * isInterstitialAdLoaded(). Nothing happens when no controller exists.
     */
    public void loadInterstitial(final AdLoadListener2 callback) {
        prepareAdInstance();
        if (adDisplay != null) {
            adDisplay.loadInterstitial(this, isPreloadInterstitial(), callback);
        }
    }

    public void showForceInterstitialAd(final AdDisplayListener listener) {
        // force is true regardless of allowShowInterstitial or allowShowInterAd.
        showInterstitialAd(listener, true);
    }

    public void showRandomInterstitialAd(final AdDisplayListener listener) {
        // Forces the show when either the per-class timeout check or the controller's general
        // allowance passes.
        showInterstitialAd(listener, allowShowInterstitial() || allowShowInterAd());
    }

    public void showInterstitialAd(final AdDisplayListener listener) {
        showInterstitialAd(listener, allowShowInterstitial());
    }

    public void showInterstitialAd(final AdDisplayListener listener, final boolean force) {
        showInterstitialAd(listener, force, null);
    }

    /**
     * Does not create the controller. With no controller, a non-null listener hears an error and a
     * close, and a null listener is skipped.
     */
    public void showInterstitialAd(final AdDisplayListener listener, final boolean force, @Nullable final List<AdEnum> priorities) {
        if (adDisplay != null) {
            adDisplay.showInterstitial(this, listener, force, priorities);
        } else if (listener != null) {
            callbackIAdFailed(listener, "AdDisplay is null");
        }
    }

    public void finishActivityOnBackPress() {
        // Back press goes through finishAdActivity with no delay, which finishes the activity when
        // the interstitial closes or fails to show.
        finishAdActivity(0);
    }

    public void finishActivityOnBackPress(int delayTime) {
        finishAdActivity(delayTime);
    }

    public void finishActivityOnBackButton() {
        finishActivityOnBackButton(0);
    }

    public void finishActivityOnBackButton(int delayTime) {
        // FinishOnBackButtonCallback finishes the activity on close. With no controller,
        // callbackIAdFailed still calls onIAdClosed, so the activity finishes even then.
        showInterstitialAd(new FinishOnBackButtonCallback(this), allowShowInterstitial());
    }

    @Deprecated
    public void finishAdActivity(int delayTime) {
        // FinishAdActivityCallback logs the display and finishes the activity when the ad closes.
        showAdBackPress(new FinishAdActivityCallback(this), delayTime);
    }

    public boolean allowShowAdBackPress(int delayTime) {
        return allowShowInterstitial();
    }

    public void showAdBackPress(final AdDisplayListener listener) {
        showAdBackPress(listener, 0);
    }

    /**
     * Priority is fixed to a one-element list holding AdEnum.FAN. With no controller the listener
     * hears an error and a close, and a null listener is ignored inside callbackIAdFailed.
     */
    public void showAdBackPress(final AdDisplayListener listener, final int delayTime) {
        if (adDisplay != null) {
            adDisplay.showAdBackPress(this, listener, delayTime, Collections.singletonList(AdEnum.FAN));
        } else {
            callbackIAdFailed(listener, "AdDisplay is null");
        }
    }

    protected void exitInterstitialAd() {
        androidx.appcompat.app.d.m();
        if (adDisplay != null) {
            adDisplay.exitInterstitial();
        }
    }

    /**
     * Uses the per-network event when the network is known and the generic event for null. Both
     * are gated by enableFirebaseTracking.
     */
    protected void logEventInterstitialShowed(@Nullable AdEnum adEnum) {
        if (enableFirebaseTracking()) {
            if (adEnum != null) {
                Analytics.logInterstitialShowedByNetwork(this, adEnum.getName());
            } else {
                Analytics.logInterstitialShowed(this);
            }
        }
    }


    /**
     * A value of 0 or less makes the loading dialogs in this class fall back to 10000 ms.
     */
    public long adTimeout() {
        return AdConfig.adTimeout;
    }

    public boolean isInHouseLoaded() {
        return adDisplay != null && adDisplay.isInHouseLoaded();
    }

    public boolean isInterstitialAdLoaded() {
        return adDisplay != null && adDisplay.isAdLoaded();
    }

    public boolean isInterstitialAdShowing() {
        return adDisplay != null && adDisplay.isShowing();
    }

    /**
     * Returns whether a controller existed to receive the update. Before the controller is created
     * it returns false and does nothing.
     */
    public boolean updateTimeForAdFullscreen() {
        boolean handled = false;
        if (adDisplay != null) {
            adDisplay.updateTimeForAdFullscreen();
            handled = true;
        }
        return handled;
    }

    /**
     * Logs every shown interstitial.
     */
    public abstract class TrackedInterstitialCallback extends AdDisplayListener {
        /**
         * As an inner class, each instance is bound to an enclosing AdActivity, and this call logs
         * through that activity's tracking gate. Subclasses in other files construct it with
         * outer.super().
         */
        @Override
        public void onIAdDisplayed(@Nullable AdEnum adEnum) {
            logEventInterstitialShowed(adEnum);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Splash">
    public void showSplashInterstitialAd(final AdDisplayListener listener) {
        // The default priority is a one-element list holding AdEnum.MAD.
        showSplashInterstitialAd(listener, Collections.singletonList(AdEnum.MAD));
    }

    /**
     * Does not create the controller. A missing controller with a null listener produces no
     * callback.
     */
    public void showSplashInterstitialAd(AdDisplayListener listener, List<AdEnum> priorities) {
        if (adDisplay != null) {
            adDisplay.showSplashInterstitial(this, listener, priorities);
        } else if (listener != null) {
            callbackIAdFailed(listener, "AdDisplay is null");
        }
    }

    @Deprecated
    public void showExitInterstitialAd(ExitAdListener listener) {
        // ExitAdListener is passed where an AdDisplayListener is expected, so it goes through the
        // splash interstitial path with MAD priority.
        showSplashInterstitialAd(listener, Collections.singletonList(AdEnum.MAD));
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="RewardVideo">

    public final RewardedVideoManager getRewardedVideoManager() {
        return rewardedVideoManager;
    }

    /**
     * false before the first loadRewardedVideo and after onDestroy, because the manager is null in
     * both cases.
     */
    public boolean isRewardAdLoaded() {
        return rewardedVideoManager != null && rewardedVideoManager.isAdLoaded();
    }

    /**
     * With no manager the call does nothing, and callback is not told that nothing was shown.
     */
    public void showRewardedVideo(final RewardedAdListener callback) {
        if (rewardedVideoManager != null) {
            rewardedVideoManager.show(this, callback);
        }
    }

    public void loadRewardedVideo() {
        loadRewardedVideo(null);
    }

    /**
     * Creates the manager on first use, then calls load on every call, whether or not an ad is
     * already loaded.
     */
    public void loadRewardedVideo(final AdLoadListener2 adLoadListener) {
        if (rewardedVideoManager == null) {
            rewardedVideoManager = RewardedVideoFactory.create(this);
        }
        rewardedVideoManager.load(this, adLoadListener);
    }

    public void loadAndShowRewardedVideo(final RewardedAdListener callback) {
        loadAndShowRewardedVideo(callback, null);
    }

    public void logEvent(String eventId) {
        if (enableFirebaseTracking()) {
            Analytics.logEvent(this, eventId);
        }
    }

    protected void logEvent(String eventId, Bundle params) {
        if (enableFirebaseTracking()) {
            Analytics.logEvent(this, eventId, params);
        }
    }

    protected void logScreenEvent() {
        if (enableFirebaseTracking()) {
            Analytics.logScreen(this, getClass());
        }
    }

    /**
     * Logs "purchased_item" without parameters. The Bundle overload below logs a different event
     * name, "purchase".
     */
    protected void logEventPurchased() {
        logEvent("purchased_item");
    }

    /**
     * For example, a rating of 4 logs "app_rating" with an int "value" of 4, but only while
     * tracking is enabled.
     */
    protected void logEventAppRating(int rating) {
        if (enableFirebaseTracking()) {
            Bundle params = new Bundle();
            params.putInt("value", rating);
            Analytics.logEvent(this, "app_rating", params);
        }
    }

    protected void logEventPurchased(Bundle params) {
        logEvent("purchase", params);
    }

    protected void logEventShowInApBilling() {
        logEvent("show_inapp_billing");
    }

    protected void logEventUpgradeToPremium() {
        logEvent("iap_button_click");
    }

    protected boolean enableFirebaseTracking() {
        // Always off while ads are disabled. With analyticsTime at 0 tracking starts at once.
        // With a future time it stays off until that moment.
        return AdConfig.adRelease && (AdConfig.analyticsTime <= 0L || System.currentTimeMillis() >= AdConfig.analyticsTime);
    }

    /**
     * Delegates to AdUnitResolver.resolve with this activity, the configured id and the resource
     * id.
     */
    public String getAdUnitId(final String adUnitId, final int adUnitIdRes) {
        return AdUnitResolver.resolve(this, adUnitId, adUnitIdRes);
    }

    @Nullable
    public String getNativeLanguageUnitId() {
        // Returns null when the resolved id fails AdConfig2.isUsableValue. Each getter below
        // applies the same rule to its own config field and resource id.
        return validateUnitId(getAdUnitId(AdConfig.admobNativeLanguageId, AdUnitIds.AP_ADMOB_NATIVE_LANGUAGE_ID));
    }

    @Nullable
    public String getNativeLanguage2UnitId() {
        return validateUnitId(getAdUnitId(AdConfig.admobNativeLanguage2Id, AdUnitIds.AP_ADMOB_NATIVE_LANGUAGE2_ID));
    }

    @Nullable
    public String getNativeLanguage3UnitId() {
        return validateUnitId(getAdUnitId(AdConfig.admobNativeLanguage3Id, AdUnitIds.AP_ADMOB_NATIVE_LANGUAGE3_ID));
    }

    @Nullable
    public String getNativeIntroUnitId() {
        return validateUnitId(getAdUnitId(AdConfig.admobNativeIntroId, AdUnitIds.AP_ADMOB_NATIVE_INTRO_ID));
    }

    @Nullable
    public String getNativeIntro2UnitId() {
        return validateUnitId(getAdUnitId(AdConfig.admobNativeIntro2Id, AdUnitIds.AP_ADMOB_NATIVE_INTRO2_ID));
    }

    @Nullable
    public String getNativeIntro3UnitId() {
        return validateUnitId(getAdUnitId(AdConfig.admobNativeIntro3Id, AdUnitIds.AP_ADMOB_NATIVE_INTRO3_ID));
    }

    @Nullable
    public String getNativeFullIntroUnitId() {
        return validateUnitId(getAdUnitId(AdConfig.admobNativeIntroFullId, AdUnitIds.AP_ADMOB_NATIVE_INTRO_FULL_ID));
    }

    @Nullable
    public String getNativeIntroFullUnitId() {
        return validateUnitId(getAdUnitId(AdConfig.admobNativeIntroFullId, AdUnitIds.AP_ADMOB_NATIVE_INTRO_FULL_ID));
    }

    /**
     * Shared filter for the native unit id getters: usable ids pass through unchanged, anything
     * else becomes null.
     */
    private String validateUnitId(String unitId) {
        return AdConfig2.isUsableValue(unitId) ? unitId : null;
    }

    /**
     * @param callback  called with the dialog, or with null when it could not be shown
     * @param delayTime dismissed time
     */
    public void showSplashAdLoading(@NonNull final AdLoadingDialog.LoadingCallback callback, int delayTime) {
        // Callers hear onFinished(null) at once when the activity is not alive or when the splash
        // dialog throws while being set up or shown.
        if (ActivityUtil.isActivityAlive(this)) {
            try {
                AdLoadingDialog loading = SplashLoadingDialog.newInstance();
                loading.setAdLoadingListener(callback);
                loading.setAutoDismiss(delayTime);
                loading.showNow(getSupportFragmentManager(), SplashLoadingDialog.class.getSimpleName());
            } catch (Throwable e) {
                callback.onFinished(null);
            }
        } else {
            callback.onFinished(null);
        }
    }

    public void showAdLoading(@NonNull final AdLoadingDialog.LoadingCallback callback) {
        // A delay of 0 is passed to setAutoDismiss.
        showAdLoading(callback, 0);
    }

    /**
     * showing adLoading-dialog
     */
    public void showAdLoading(@NonNull final AdLoadingDialog.LoadingCallback callback, int delayTime) {
        // Same fallback as showSplashAdLoading, but it uses AdLoadingDialog.getInstance() instead
        // of a new splash dialog.
        if (ActivityUtil.isActivityAlive(this)) {
            try {
                AdLoadingDialog loading = AdLoadingDialog.getInstance();
                loading.setAdLoadingListener(callback);
                loading.setAutoDismiss(delayTime);
                loading.showNow(getSupportFragmentManager(), AdLoadingDialog.class.getSimpleName());
            } catch (Throwable e) {
                callback.onFinished(null);
            }
        } else {
            callback.onFinished(null);
        }
    }

    // </editor-fold>

    public void post(Runnable runnable) {
        // Activity.runOnUiThread runs the task at once when called on the UI thread, otherwise it
        // queues it. The task can therefore finish before post returns.
        runOnUiThread(runnable);
    }

    public void post(Runnable runnable, boolean isClean) {
        if (isClean) {
            // With isClean the task is wrapped, so the liveness check and exception catch happen
            // when it runs, not when it is queued.
            post(() -> runOnUiSafely(runnable));
        } else {
            post(runnable);
        }
    }

    public void postDelayed(final Runnable runnable, final long delay, boolean isClean) {
        if (isClean) {
            // With isClean the wrapper checks liveness after the delay, so a task whose activity
            // has died meanwhile is skipped.
            postDelayed(() -> runDelayedSafely(runnable), delay);
        } else {
            postDelayed(runnable, delay);
        }
    }

    public void postDelayed(final Runnable runnable, final long delay) {
        // A delay of 0 or less goes to post(), so on the UI thread it runs synchronously. A
        // positive delay is queued on the main-looper handler. For example, a delay of 0 from
        // onResume runs before postDelayed returns.
        if (delay <= 0) {
            post(runnable);
        } else {
            getHandler().postDelayed(runnable, delay);
        }
    }

    public void removeCallbacks(@NonNull final Runnable runnable) {
        // Only removes tasks queued on getHandler(). Tasks sent through post() or runOnUiThread
        // are not there, and tasks queued with isClean are wrapped in a new lambda, so the
        // original runnable does not match them.
        getHandler().removeCallbacks(runnable);
    }

    public void removeCallbacks(@NonNull final Runnable runnable, @Nullable Object token) {
        getHandler().removeCallbacks(runnable, token);
    }

    public @NonNull
    Handler getHandler() {
        // The first check avoids locking once the handler exists. The second check, inside mLock,
        // stops a thread that lost the race from replacing the handler.
        if (mMainHandler == null) {
            synchronized (mLock) {
                if (mMainHandler == null) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mMainHandler;
    }

    public void postDelayedSync(final Runnable runnable, final long delay) {
        // The Sync variants are the isClean variants: the task is guarded against a dead activity
        // and against throwing.
        postDelayed(runnable, delay, true);
    }

    public void postSync(final Runnable runnable) {
        post(runnable, true);
    }

    // <editor-fold defaultstate="collapsed" desc="Lifecycle">
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is: layout hook, mobile ads setup and registration, remote config fetch,
        // default hook, controller creation and interstitial preload.
        super.onCreate(savedInstanceState);
        initContentView();
        initMobileAds(IS_FRAGMENT);
        initRemoteConfig();
        initAdDefault();
        initAdInstance(); // Init AdDisplay
    }

    @Override
    protected void onResume() {
        if (adDisplay != null) {
            // Both ad objects are resumed before super.onResume, and viewMap carries the
            // containers recorded by putAdContainer.
            adDisplay.onResume(IS_FRAGMENT, viewMap);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.resume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (adDisplay != null) {
            // The controller is told to destroy but stays assigned. The rewarded manager is
            // destroyed and set to null, so a later loadRewardedVideo would create a new one.
            adDisplay.onDestroy(IS_FRAGMENT, viewMap);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.destroy();
            rewardedVideoManager = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (adDisplay != null) {
            // Ad state is restored before super.onRestoreInstanceState.
            adDisplay.onRestoreInstanceState(IS_FRAGMENT, savedInstanceState);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.restoreInstanceState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        if (adDisplay != null) {
            // Both ad objects write into outState before super saves the rest.
            adDisplay.onSaveInstanceState(IS_FRAGMENT, outState);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * A container added twice maps to the same key and replaces itself. Nothing in this class
     * removes entries, and any error is swallowed.
     */
    public void putAdContainer(final ViewGroup container) {
        try {
            if (container != null) {
                String hashCode = buildLogTag() + container.hashCode();
                viewMap.put(hashCode, container);
            }
        } catch (Throwable e) {
            // no-op
        }
    }

    private String buildLogTag() {
        try {
            // Replaces the placeholder with the simple name. For example, MainActivity gives
            // "MainActivity:", and an anonymous subclass gives ":".
            return "clz_tag:".replace("clz_tag", getClass().getSimpleName());
        } catch (Throwable e) {
            return "clz_tag:";
        }
    }

    @Override
    protected void onPause() {
        if (adDisplay != null) {
            // Both ad objects are paused before super.onPause, and the controller receives the
            // same viewMap as in onResume.
            adDisplay.onPause(IS_FRAGMENT, viewMap);
        }
        if (rewardedVideoManager != null) {
            rewardedVideoManager.pause();
        }
        super.onPause();
    }
    // </editor-fold>
}
