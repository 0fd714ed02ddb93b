/*
 * Runs a splash screen that loads full-screen ads, waits for them up to a timeout, shows whichever
 * one is ready, and then hands control to the subclass through onSplashFinished.
 * onRequestEUConsentFinished is the entry point: it starts the chained app-open loads (manager,
 * then interstitialLoader, then appOpenLoader when the waterfall flag is on), which set
 * splashAdReady, and a separate interstitial preload that sets fullscreenAdReady. A ValueAnimator
 * serves as the timer; each frame checks those flags and cancels early once enough is ready. The
 * animator's end, whether reached naturally or by cancel, posts showSplashRunnable, which picks a
 * show mode and ad source or finishes at once.
 */
package androidx.appcompat.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.appcompat.ads.AdEnum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Random;

import com.android.ads.bridge.liftoff.format.LiftOffOpenAd;
import com.android.ads.bridge.pangle.format.PangleAppOpenAd;

import unnamed.Analytics;
import unnamed.PrefsUtil;
import unnamed.AdConfig;
import unnamed.AppStateManager;
import unnamed.AdConfig2;
import unnamed.AdUnitResolver;
import unnamed.AppOpenAdManager;
import unnamed.AppOpenAdLoader;
import unnamed.AdUnitIds;
import unnamed.ActivityUtils;
import unnamed.SplashAdDisplay;
import unnamed.AdDisplayListener;
import unnamed.AdLoadListener2;

public abstract class SplashOpenAdActivity extends SplashAdActivity {
    /**
     * Set true when the app-open chain completes or a later step is skipped, and also when the
     * interstitialLoader step fails; set false when the manager or appOpenLoader load fails.
     */
    private boolean splashAdReady;
    /**
     * Result of the adDisplay preload; it is reset to false before every preload so a stale true
     * cannot stop the timer early.
     */
    private boolean fullscreenAdReady;

    /**
     * Filled in lazily by the first isTimeExceeded call, so elapsed time counts from that first
     * check, not from activity creation.
     */
    private long startTimeMillis;
    /**
     * Holds the single live timer; startTimeoutTimer tears down any previous one before replacing
     * it.
     */
    private ValueAnimator timeoutAnimator;

    private final AppOpenAdManager adManager = AppOpenAdManager.getInstance();

    private final AppOpenAdLoader interstitialLoader = new PangleAppOpenAd();
    private final AppOpenAdLoader appOpenLoader = new LiftOffOpenAd();

    /**
     * loading ad listener
     */

    private final AdLoadListener2 appOpenLoadListener = new AdLoadListener2() {
        @Override
        public void onAdLoaded(AdEnum adType) {
            splashAdReady = true;
        }

        @Override
        public void onAdFailedToLoad(AdEnum adType, String error) {
            splashAdReady = false;
        }
    };

    /**
     * Second step: on success it moves on to appOpenLoader if the waterfall flag is on and that
     * loader is idle, otherwise the chain counts as ready.
     */
    private final AdLoadListener2 interstitialLoadListener = new AdLoadListener2() {
        @Override
        public void onAdLoaded(AdEnum adType) {
            if (isWaterfallEnabled(false) && appOpenLoader != null && !appOpenLoader.isLoaded()) {
                appOpenLoader.loadAd(SplashOpenAdActivity.this, appOpenLoadListener);
            } else splashAdReady = true;
        }

        @Override
        public void onAdFailedToLoad(AdEnum adType, String error) {
            splashAdReady = true;
        }
    };

    /**
     * First step, attached to the manager load; on success it continues to interstitialLoader
     * under the same waterfall test as the next step.
     */
    private final AdLoadListener2 configLoadListener = new AdLoadListener2() {
        @Override
        public void onAdLoaded(AdEnum adType) {
            if (isWaterfallEnabled(false) && interstitialLoader != null && !interstitialLoader.isLoaded()) {
                interstitialLoader.loadAd(SplashOpenAdActivity.this, interstitialLoadListener);
            } else splashAdReady = true;
        }

        @Override
        public void onAdFailedToLoad(AdEnum adType, String error) {
            splashAdReady = false;
        }
    };

    /**
     * Tracks only the interstitial preload started from onRequestEUConsentFinished.
     */
    private final AdLoadListener2 preloadListener = new AdLoadListener2() {
        @Override
        public void onAdLoaded(AdEnum adType) {
            fullscreenAdReady = true;
        }

        @Override
        public void onAdFailedToLoad(AdEnum adType, String error) {
            fullscreenAdReady = false;
        }
    };

    /**
     * Marks int parameters taking the show codes handled in showSplashAd: 1 for app-open sources
     * first, 2 for the preloaded interstitial only, 3 for app-open first with every fallback, and
     * 4 for the interstitial first.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowMode {
    }

    private final Runnable showSplashRunnable = new Runnable() {
        // Never reset, so the runnable does its work at most once per activity, even if the timer
        // is restarted and posts it again.
        private boolean running = false;
        private final Random random = new Random();

        // Returns true, so every branch that tests it takes the finishListener path.
        private boolean isPreferredMode() {
            return true;
        }

        // Used for show code 1; reports display type 1 and, on close, ends the splash through
        // finishListener before resetting adDisplay.
        private final AdDisplayListener displayListener = new AdDisplayListener() {
            private boolean displayed = false;

            @Override
            public void onIAdDisplayed(AdEnum adType) {
                displayed = true;
                onSplashAdDisplayed(adType, 1);
                markFirstAdShown();
            }

            @Override
            public void onIAdDisplayError(AdEnum adType, String errorMsg) {
                displayed = false;
            }

            @Override
            public void onIAdClosed(AdEnum adType) {
                finishListener.onIAdClosed(adType);

                if (displayed) {
                    displayed = false;

                    if (adDisplay != null) {
                        adDisplay.reset();
                    }
                }
            }
        };

        // Reports display type 2 for both codes 2 and 4, and ends the splash as soon as the ad
        // closes.
        private final AdDisplayListener finishListener = new AdDisplayListener() {
            @Override
            public void onIAdDisplayed(AdEnum adType) {
                onSplashAdDisplayed(adType, 2);
                markFirstAdShown();
            }

            @Override
            public void onIAdClosed(AdEnum adType) {
                logEvent("splash_ad_closed");
                onSplashFinished();
            }

            @Override
            public boolean canReload() {
                return false;
            }
        };

        @Override
        public synchronized void run() {
            if (running) return;
            running = true;

            try {
                // Nothing from either group is ready, for example because the timer ran out with
                // every load failed, so the splash ends without an ad.
                if (!isAnyAdLoaded() && !isInterstitialAdLoaded()) {
                    onSplashFinished();
                    return;
                }

                // The A/B value defaults to 3; only 4 puts the interstitial first. With the
                // default and an available manager ad, the trace runs isAnyAdLoaded true, then
                // code 1 with displayListener.
                if (getAbTesting("SPLASH_AD_PRIORITY", 3) == 4) {
                    if (isPreferredMode()) showSplashAd(finishListener, 4);
                    else showSplashAd(displayListener, 1);
                } else {
                    if (isAnyAdLoaded()) {
                        showSplashAd(displayListener, 1);
                    } else if (isInterstitialAdLoaded()) {
                        if (isPreferredMode()) showSplashAd(finishListener, 2);
                        else showSplashAd(displayListener, 1);
                    } else {
                        onSplashFinished();
                    }
                }
            } catch (Throwable e) {
                onSplashFinished();
            }
        }
    };

    /**
     * Falls back to the general app-open id when the splash-specific id is not usable.
     */
    protected String getSplashAdUnitId() {
        String adUnitId = getAdUnitId(AdConfig.admobAoaSplashId, AdUnitIds.AP_ADMOB_AOA_SPLASH_ID);
        if (!AdConfig2.isUsableValue(adUnitId)) {
            adUnitId = getAdUnitId(AdConfig.admobAppOpenId, AdUnitIds.AP_ADMOB_APP_OPEN_ID);
        }
        return adUnitId;
    }

    /**
     * The default of 30000 ms applies unless the SPLASH_AD_TIMEOUT A/B value overrides it.
     */
    protected long getSplashTimeout() {
        return getAbTestingTimeout(30000L);
    }

    protected boolean shouldStartTimeout() {
        return true;
    }


    protected long getAbTestingTimeout(long defTimeout) {
        return getAbTesting("SPLASH_AD_TIMEOUT", defTimeout);
    }

    public boolean isSplashAdReady() {
        return splashAdReady && fullscreenAdReady;
    }

    /**
     * maxDuration is in seconds, so 40 means true once more than 40000 ms have passed since
     * startTimeMillis.
     */
    protected boolean isTimeExceeded(int maxDuration) {
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }

        long currentTime = System.currentTimeMillis();

        // Nếu ko có thời điểm app được mở thì bỏ
        if (startTimeMillis <= 0) {
            return true;
        }

        long keepAliveTime = maxDuration * 1000L;
        return currentTime - startTimeMillis > keepAliveTime;
    }

    /**
     * Reads the flag with a default of true; when it reads true, it writes to the key before
     * returning true.
     */
    protected boolean isFirstOpenApp() {
        final String key = "FIRST_OPEN_APP";

        boolean firstTime = PrefsUtil.getBoolean(this, key, true);
        if (firstTime) {
            PrefsUtil.putString(this, key, "false");
            return true;
        }
        return false;
    }


    /**
     * splashAdReady short-circuits the check; otherwise it asks each of the three app-open sources
     * for its current state.
     */
    public boolean isAnyAdLoaded() {
        if (splashAdReady) return true;

        return adManager.isAvailable() || (interstitialLoader != null && interstitialLoader.isLoaded()) || (appOpenLoader != null && appOpenLoader.isLoaded());
    }

    /**
     * True after 40 seconds since the first time check, or when the app state manager reports a
     * new session.
     */
    protected boolean shouldSkipAd() {
        return isTimeExceeded(40) || AppStateManager.getInstance().isNewSession();
    }

    protected boolean isWaterfallEnabled(boolean def) {
        return getAbTesting("SPLASH_AD_WATERFALL", def);
    }

    /**
     * Sends an error followed by a close, because the close is what ends the splash in both inner
     * listeners; errors thrown by the listener are swallowed.
     */
    @Override
    protected void callbackIAdFailed(AdDisplayListener listener, String error) {
        if (listener != null) {
            try {
                listener.onIAdDisplayError(AdEnum.ADM, error);
                listener.onIAdClosed(AdEnum.ADM);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * showType 1 is logged as the app-open path; any other code is logged as the interstitial
     * path.
     */
    protected void onSplashAdDisplayed(AdEnum type, @ShowMode int showType) {
        adShown = true;

        if (enableFirebaseTracking()) {
            Analytics.logSplashDisplayed(this, showType == 1);
        }
    }

    /**
     * The same listener receives either a real ad's callbacks or an error and then a close, so
     * every path ends with a close that finishes the splash.
     */
    public void showSplashAd(AdDisplayListener displayListener, @ShowMode int showMode) {
        // tier 1 -> ko hiện lần đầu
        if (AdConfig.isTier1() && isFirstOpenApp()) {
            // Because of short-circuit evaluation, the first-open flag is read and written only
            // for tier-1 users.
            callbackIAdFailed(displayListener, "Users at tier 1: ad was loaded but no display on the first time you open launcher app");
            return;
        }

        // Code 3 tries the manager, then the preloaded interstitial, then the two chained loaders.
        if (showMode == 3) {
            if (adManager.isAvailable()) {
                adManager.show(this, displayListener);
            } else if (isInterstitialAdLoaded()) {
                showSplashInterstitialAd(displayListener);
            } else if (interstitialLoader != null && interstitialLoader.isLoaded()) {
                interstitialLoader.show(this, displayListener);
            } else if (appOpenLoader != null && appOpenLoader.isLoaded()) {
                appOpenLoader.show(this, displayListener);
            } else {
                // ko có gì hết
                if (displayListener != null) {
                    displayListener.onIAdDisplayError(AdEnum.DEFAULT, "ad was not loaded");
                    displayListener.onIAdClosed(AdEnum.DEFAULT);
                }
            }
        } else if (showMode == 4) {
            if (isInterstitialAdLoaded()) {
                showSplashInterstitialAd(displayListener);
            } else if (adManager.isAvailable()) {
                adManager.show(this, displayListener);
            } else if (interstitialLoader != null && interstitialLoader.isLoaded()) {
                interstitialLoader.show(this, displayListener);
            } else if (appOpenLoader != null && appOpenLoader.isLoaded()) {
                appOpenLoader.show(this, displayListener);
            } else {
                // ko có gì hết
                if (displayListener != null) {
                    displayListener.onIAdDisplayError(AdEnum.DEFAULT, "ad was not loaded");
                    displayListener.onIAdClosed(AdEnum.DEFAULT);
                }
            }
        } else if (showMode == 1) {
            if (adManager.isAvailable()) {
                adManager.show(this, displayListener);
            } else if (interstitialLoader != null && interstitialLoader.isLoaded()) {
                interstitialLoader.show(this, displayListener);
            } else if (appOpenLoader != null && appOpenLoader.isLoaded()) {
                appOpenLoader.show(this, displayListener);
            } else {
                // ko có gì hết
                if (displayListener != null) {
                    displayListener.onIAdDisplayError(AdEnum.ADM, "ad was not loaded");
                    displayListener.onIAdClosed(AdEnum.ADM);
                }
            }
        } else if (showMode == 2) {
            // Code 2 relies on the superclass to show the preload or report its own failure.
            showSplashInterstitialAd(displayListener);
        } else {
            if (displayListener != null) {
                displayListener.onIAdDisplayError(AdEnum.ADM, "showMode not correct");
                displayListener.onIAdClosed(AdEnum.ADM);
            }
        }
    }

    @Override
    protected String getAdMobInterAdUnitIds() {
        // Uses the splash-specific interstitial id when it is usable, and otherwise falls back to
        // the superclass ids.
        String ids = AdUnitResolver.resolve(this, AdConfig.admobInterSplashId, AdUnitIds.AP_ADMOB_INTER_SPLASH_ID);
        if (AdConfig2.isUsableValue(ids)) {
            return ids;
        }

        return super.getAdMobInterAdUnitIds();
    }

    protected void startTimeoutTimer() {
        startTimeoutTimer(getAbTestingTimeout(30000L));
    }

    /**
     * Listeners are removed before cancel because cancel fires onAnimationEnd, which would
     * otherwise make the old timer post showSplashRunnable.
     */
    protected void startTimeoutTimer(long timeoutDuration) {
        if (timeoutAnimator != null) {
            try {
                timeoutAnimator.removeAllUpdateListeners();
                timeoutAnimator.removeAllListeners();
                timeoutAnimator.cancel();
            } catch (Throwable e) {
            }
            timeoutAnimator = null;
        }

        // The animated values are unused; the animator exists only to call the per-frame check and
        // to signal its end.
        timeoutAnimator = ValueAnimator.ofInt(0, (int) timeoutDuration);
        timeoutAnimator.setDuration(timeoutDuration);
        timeoutAnimator.addUpdateListener(animation -> onTimeoutAnimationUpdate(animation));
        // onAnimationEnd runs both on natural expiry and after cancel, so an early cancel shows
        // the ad right away.
        timeoutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postSync(showSplashRunnable);
            }
        });
        timeoutAnimator.start();
    }


    /**
     * Cancels once an app-open source and an interstitial source are both ready, or once both
     * ready flags are set; otherwise the timer runs to its full length. Exceptions are swallowed
     * so a failing check cannot stop the timer.
     */
    private void onTimeoutAnimationUpdate(ValueAnimator animation) {
        try {
            if (isAnyAdLoaded() && isInterstitialAdLoaded()) {
                animation.cancel();
            } else if (isSplashAdReady()) {
                animation.cancel();
            } else if (shouldSkipAd()) {
                if (splashAdReady && isInterstitialAdLoaded()) animation.cancel();
                else if (fullscreenAdReady && isAnyAdLoaded()) animation.cancel();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Writes the flag only while the activity is still valid.
     */
    private void markFirstAdShown() {
        if (ActivityUtils.isValid(this)) {
            PrefsUtil.putString(this, "FIRST_AD_SHOWED", "true"); // marks ad shown
        }
    }

    /**
     * Reached from the runnable's no-ad and error paths and from each close callback.
     */
    protected abstract void onSplashFinished();

    private boolean adShown;

    public boolean isAdShowed() {
        return adShown;
    }

    /**
     * The preload flag short-circuits the check before falling back to the superclass's own state.
     */
    @Override
    public boolean isInterstitialAdLoaded() {
        if (fullscreenAdReady) {
            return true;
        }

        return super.isInterstitialAdLoaded();
    }

    @Override
    protected void onRequestEUConsentFinished() {
        // The SDK is initialised first, so that the loads below can run.
        initMobileAdsOnce();

        // When a manager ad is already available, no load starts and splashAdReady keeps its
        // current value.
        if (!adManager.isAvailable()) {
            splashAdReady = false;
            adManager.load(this, getSplashAdUnitId(), configLoadListener);
        }

        fullscreenAdReady = false;
        if (adDisplay == null) adDisplay = new SplashAdDisplay(this);
        adDisplay.loadInterstitial(this, isPreloadInterstitial(), preloadListener);

        // timeout
        if (shouldStartTimeout()) {
            long timeout = getSplashTimeout();
            // A negative timeout falls back to 30000 ms, while zero passes through and gives a
            // timer that ends at once.
            if (timeout < 0) timeout = 30000L;
            startTimeoutTimer(timeout);
        }
    }
}
