/*
 * Keeps one app-open ad for the whole process: load() splits a comma-separated list of ad unit ids
 * and hands it to UnitIdLoader, which tries each id in turn through loadAd until one succeeds or
 * the list runs out. The final outcome goes to loadCallback, which stores the ad, stamps
 * loadedTime and notifies the caller's listener on the main thread. show() then presents the
 * stored ad, and fullScreenCallback drops it after a dismissal or a show failure. The state shared
 * across these paths is ad, showing, loading, loadedTime and the two listener fields, so show()
 * displays nothing until a load has succeeded within the last 4 hours.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.ads.AdEnum;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppOpenAdManager {

    /**
     * volatile, so that the double-checked creation in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AppOpenAdManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Per-unit record of successes and failures; canReTry reads it before each attempt, and
     * markUnitFailed/markUnitLoaded update it.
     */
    private final AdFailureTracker unitIdStore = new AdFailureTracker();
    /**
     * Null until a load() call passes its checks, and replaced on each such call; getContext
     * resolves contexts through it once it is set.
     */
    private ContextProvider contextWrapper;
    private AppOpenAd ad;
    private boolean showing = false;
    /**
     * Set when load() starts a chain and cleared by loadCallback or fullScreenCallback; while it
     * is set, load() does not start a second chain.
     */
    private final AtomicBoolean loading = new AtomicBoolean();
    /**
     * Started just before each AppOpenAd.load call and cancelled in both of UnitIdLoader's
     * callbacks.
     */
    private final SafeAdLoader loadTimeout = SafeAdLoader.forLoad(new TimeoutCallback() {});
    /**
     * Started in show() and cancelled when the ad reports it was shown, reports a show failure, or
     * show() throws.
     */
    private final SafeAdLoader showTimeout = SafeAdLoader.forShow(new TimeoutCallback() {});
    private final UnitIdLoader unitIdLoader = new UnitIdLoader();
    private AdLoadListener2 loadListener;
    private AdDisplayListener showListener;
    /**
     * Wall-clock time of the last successful load; zero means nothing has been stamped yet.
     */
    private long loadedTime = 0L;

    // Khoi tao phan tu cua lop
    private AppOpenAdManager() { }

    // Tra ve instance lop
    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    // Tai quang cao tu ADM
    private void loadAd(Context context, String unitId, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
        // Lay context
        context = getContext(context);
        // Every early exit reports through the given callback, which is UnitIdLoader itself, so a
        // failure here still records the unit and moves on to the next id.
        if (context == null) {
            loadCallback.onAdFailedToLoad(createLoadError("[ADM], AppOpenAd: Context is null."));
            return;
        }
        // A unit id refused by the failure tracker fails at once, without a network request.
        if (canReTry(unitId)) {
            if (AdConfig2.isUsableValue(unitId)) { // Kiem tra tinh hop le cua unitId
                if (AdLog.isEnabled()) {
                    AdLog.debug("[ADM], AppOpenAd is loading [net: ADM], adUnitId= "
                            + unitId);
                }
                // A synchronous throw from AppOpenAd.load becomes an ordinary failure carrying the
                // exception's message, so the chain continues.
                try {
                    loadTimeout.start();
                    // Tao request va load AppOpenAd
                    AppOpenAd.load(context, unitId, AdBannerLoader.buildRequest(6), loadCallback);
                } catch (Throwable e) {
                    loadCallback.onAdFailedToLoad(createLoadError(e.getMessage()));
                }
            } else {
                loadCallback.onAdFailedToLoad(createLoadError("[ADM], AppOpenAd: Invalid UnitId."));
            }
        } else {
            loadCallback.onAdFailedToLoad(createLoadError("[ADM], AppOpenAd: Ad was re-loaded too much."));
        }
    }

    private void markUnitFailed(String unitId) {
        if (unitId != null) {
            unitIdStore.recordFailure(AdEnum.ADM, unitId);
        }
    }

    private void markUnitLoaded(String unitId) {
        if (unitId != null) {
            unitIdStore.recordSuccess(AdEnum.ADM, unitId);
        }
    }

    /**
     * True when loadedTime <= 0 or the stamp is younger than the window; for example, hours = 4
     * gives 4 * 3,600,000 = 14,400,000 ms.
     */
    private boolean isLoadedWithinHours(long hours) {
        return loadedTime <= 0
                || System.currentTimeMillis() - loadedTime < hours * 3600000L;
    }

    private boolean canReTry(String unitId) {
        return unitId != null && unitIdStore.canLoad(AdEnum.ADM, unitId);
    }

    private LoadAdError createLoadError(String message) {
        return buildLoadError(0, message);
    }

    /**
     * Builds a LoadAdError in the Google Mobile Ads domain; a null message is replaced so the
     * error always carries a non-null string.
     */
    private LoadAdError buildLoadError(int code, String message) {
        String msg = message == null ? "" : message;
        return new LoadAdError(code, msg, "com.google.android.gms.ads", null, null);
    }

    /**
     * Until contextWrapper is first set by load(), the given context is returned unchanged.
     */
    private Context getContext(Context context) {
        return (contextWrapper != null) ? contextWrapper.resolve(context) : context;
    }

    // Tai lan luot cac unitId cho den khi mot unitId tai thanh cong
    private class UnitIdLoader extends AppOpenAd.AppOpenAdLoadCallback {

        /**
         * Kept from loadUnitIds so that loadCurrent, which can run later from a main-thread post,
         * uses the same context.
         */
        private Context context;
        /**
         * Unit ids still to try, in list order; only the path for several ids fills it.
         */
        private final Queue<String> queue = new LinkedList<>();
        /**
         * The id being tried now; it is marked failed on error and set to null once the queue is
         * exhausted.
         */
        private String currentUnitId;

        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
            // Success ends the chain: any ids still queued are not tried, and the shared
            // loadCallback takes over.
            loadTimeout.cancel();
            loadCallback.onAdLoaded(appOpenAd);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            loadTimeout.cancel();

            markUnitFailed(currentUnitId);

            // Passing delay = true makes the next attempt a post to the main handler instead of a
            // nested call from inside this callback.
            loadNext(true, loadAdError);
        }

        private void loadCurrent() {
            loadAd(context, currentUnitId, this);
        }

        private void loadUnitIds(Context context, String[] unitIds) {
            this.context = context;
            if (unitIds == null || unitIds.length == 0) {
                loadCallback.onAdFailedToLoad(createLoadError("[ADM, AppOpenAd]: UnitId is empty or null"));
                return;
            }

            // A single id is loaded directly, without touching the queue.
            if (unitIds.length == 1) {
                this.currentUnitId = unitIds[0];
                loadAd(context, this.currentUnitId, this);
            } else {
                // For several ids the queue is refilled, and loadNext(false, …) starts the first
                // id inline; the error passed here is reported only if the first polled id is null
                // or empty.
                fillQueue(unitIds);
                // Muc dich: de goi loadNext cho vai tro bat dau
                loadNext(false, createLoadError("[ADM, AppOpenAd]: UnitId is empty or null"));
            }
        }

        private void loadNext(boolean delay, LoadAdError loadAdError) {
            // Once the queue is empty, or the polled id is empty, the chain ends and the given
            // error (the last failure) goes to loadCallback; for example, "a,,b" stops after a
            // fails and never tries b.
            currentUnitId = queue.isEmpty() ? null : queue.poll();
            if (currentUnitId == null || currentUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(loadAdError);
            } else {
                Runnable loadTask = this::loadCurrent;
                if (delay) {
                    if (AdLog.isEnabled()) {
                        AdLog.warn("[ADM, AppOpenAd], failed to load. msg: "
                                + AdBannerLoader.describeError(loadAdError));
                    }
                    // Tai unitId tiep theo qua Handler khi tai that bai
                    AppOpenAdManager.this.getMainHandler().post(loadTask);
                } else {
                    loadTask.run();
                }
            }
        }

        /**
         * Discards ids left over from an earlier chain and queues the new ones in array order.
         */
        private void fillQueue(String[] unitIds) {
            try {
                queue.clear();
                queue.addAll(Arrays.asList(unitIds));
            } catch (Throwable ignore) { }
        }
    }

    /**
     * Handles the final outcome of a whole load chain: it updates the manager's state and forwards
     * the result to loadListener on the main thread.
     */
    private final AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

        @Override
        public void onAdLoaded(AppOpenAd ad) {
            if (AdLog.isEnabled()) {
                AdLog.debug("[ADM], AppOpenAd was loaded, adUnitId: "
                        + ad.getAdUnitId());
            }
            // Clears the unit's failure record and stamps the time that isAvailable measures its
            // 4-hour window from, then stores the ad with fullScreenCallback attached so show()
            // can use it.
            markUnitLoaded(ad.getAdUnitId());
            loadedTime = System.currentTimeMillis();
            // Cap nhat data
            loading.set(false);
            AppOpenAdManager.this.ad = ad;
            // gan callback
            AppOpenAdManager.this.ad.setFullScreenContentCallback(fullScreenCallback);
            // Notify listener
            AdLoadListener2 listener = loadListener;
            // The listener is read into a local before the post, so the posted task notifies that
            // listener even if load() replaces loadListener first.
            if (listener != null) {
                getMainHandler().post(() -> notifyLoaded(listener));
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (AdLog.isEnabled()) {
                AdLog.warn("[ADM, AppOpenAd], failed to load: "
                        + AdBannerLoader.describeError(loadAdError));
            }
            ad = null;
            // Cap nhat data
            loading.set(false);
            // Notify listener
            AdLoadListener2 listener = loadListener;
            if (listener != null) {
                getMainHandler().post(() -> notifyFailed(listener, loadAdError));
            }
        }

        // loadListener is cleared only when the listener returns normally; a throw is swallowed
        // and leaves the field set.
        private void notifyFailed(AdLoadListener2 listener, LoadAdError loadAdError) {
            try {
                listener.onAdFailedToLoad(AdEnum.ADM, AdBannerLoader.describeError(loadAdError));
                loadListener = null;
            } catch (Throwable ignore) { }
        }

        private void notifyLoaded(AdLoadListener2 listener) {
            try {
                listener.onAdLoaded(AdEnum.ADM);
                loadListener = null;
            } catch (Throwable ignore) { }
        }
    };

    public Handler getMainHandler() {
        return mainHandler;
    }

    // Kiem tra quang cao san sang cho hien thi
    public boolean isAvailable() {
        // Example: an ad loaded 1,000 ms ago is available, one loaded 4 h + 1 ms ago is not, and
        // with no ad held the answer is always false.
        return ad != null && isLoadedWithinHours(4);
    }

    // Tai quang cao
    public void load(Context context, String unitId, AdLoadListener2 listener) {
        // An ad that is already valid short-circuits the call: the listener is told synchronously
        // on the caller's thread, not through a main-thread post as after a fresh load.
        if (isAvailable()) {
            if (listener != null) {
                listener.onAdLoaded(AdEnum.ADM);
            }
            return;
        }
        String message = null;
        // The checks run in order and the first hit wins: the installation check, then a null
        // context, then a blocked request; each fails synchronously and leaves the load state
        // untouched.
        if (InstallChecker.INSTANCE.isInstalled()) {
            message = "PegaX-GAD app installed on device, uninstall it to show ad and get $$";
        } else if (context == null) {
            message = "AppOpenAd: Context is null.";
        } else if (AdUnitResolver.isAdRequestBlocked(context)) {
            message = "AppOpenAd: Invalid ad request.";
        }
        if (message != null) {
            if (listener != null) {
                listener.onAdFailedToLoad(AdEnum.ADM, message);
            }
            return;
        }
        // The provider and the listener are replaced even while a chain is running, so a running
        // chain reports to the newest listener.
        contextWrapper = new ContextProvider(context);
        loadListener = listener;
        if (!loading.get()) {
            loading.set(true);
            // A null or empty unitId falls back to the configured ids; either source is split on
            // commas, so "a,b" gives two attempts in that order.
            String[] unitIds = (unitId == null || unitId.isEmpty())
                    ? AdUnitResolver.resolve(context, AdConfig.admobAppOpenId, AdUnitIds.AP_ADMOB_APP_OPEN_ID).split(",")
                    : unitId.split(",");
            unitIdLoader.loadUnitIds(context, unitIds);
        } else {
            // While a chain is in flight the call only logs; the result still arrives through the
            // loadListener set above.
            if (AdLog.isEnabled()) {
                AdLog.warn("[ADM], AppOpenAd is loading");
            }
        }
    }

    // Hien thi quang cao
    public void show(Activity activity, AdDisplayListener listener) {
        getContext(activity);
        // Showing is skipped when an ad is already on screen, no fresh ad is held, or the activity
        // is rejected; the listener then gets a display error followed by a close.
        boolean skip = showing
                || !isAvailable()
                || AdUnitResolver.isActivityInvalid(activity);
        if (!skip) {
            try {
                showTimeout.start();
                // Kiem tra data
                AdChecks.checkNotNull(ad);
                // Cap nhat data
                showing = true;
                // showing and showListener are set before ad.show because the full-screen
                // callbacks read them.
                showListener = listener;
                // show ad
                this.ad.show(activity);
            } catch (Throwable t) {
                // A throw from the timeout, the null check or ad.show rolls back showing and
                // reports an error then a close synchronously; the stored ad is kept.
                showTimeout.cancel();
                // Cap nhat data
                showing = false;
                if (listener != null) {
                    listener.onIAdDisplayError(AdEnum.ADM, "AppOpenAd: " + t.getMessage());
                    listener.onIAdClosed(AdEnum.ADM);
                }
            }
        } else {
            if (listener != null) {
                listener.onIAdDisplayError(AdEnum.ADM, "AppOpenAd: Ad not to load");
                listener.onIAdClosed(AdEnum.ADM);
            }
        }
    }

    /**
     * Turns SDK display events into manager state: a dismissal or a show failure drops the ad, so
     * isAvailable is false until load() succeeds again.
     */
    private final FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            if (AdLog.isEnabled()) {
                AdLog.debug("AppOpenAd is dismissed");
            }
            // Resetting showing and loading and clearing ad lets the next load() start a fresh
            // chain.
            showing = false;
            loading.set(false);
            ad = null;
            AdDisplayListener listener = showListener;
            if (listener != null) {
                getMainHandler().post(() -> notifyClosed(listener));
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            showTimeout.cancel();

            if (AdLog.isEnabled()) {
                AdLog.warn("AppOpenAd is not showed: "
                        + AdBannerLoader.describeError(error));
            }
            showing = false;
            loading.set(false);
            ad = null;
            AdDisplayListener listener = showListener;
            if (listener != null) {
                getMainHandler().post(() -> notifyDisplayError(listener, error));
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
            showTimeout.cancel();

            if (AdLog.isEnabled()) {
                AdLog.debug("AppOpenAd is showed");
            }
            // A shown ad keeps its reference; it is dropped only on dismissal or failure.
            showing = true;
            loading.set(false);
            AdDisplayListener listener = showListener;
            if (listener != null) {
                getMainHandler().post(() -> notifyDisplayed(listener));
            }
        }

        @Override
        public void onAdClicked() {
            AdDisplayListener listener = showListener;
            if (listener != null) {
                getMainHandler().post(() -> notifyClicked(listener));
            }
        }

        private void notifyClosed(AdDisplayListener listener) {
            try {
                listener.onIAdClosed(AdEnum.ADM);
                showListener = null;
            } catch (Throwable ignore) { }
        }

        // A show failure reaches the listener as an error followed by a close, the same pair as
        // the synchronous failure paths in show().
        private void notifyDisplayError(AdDisplayListener listener, AdError error) {
            try {
                listener.onIAdDisplayError(AdEnum.ADM, AdBannerLoader.describeError(error));
                listener.onIAdClosed(AdEnum.ADM);
                showListener = null;
            } catch (Throwable ignore) { }
        }

        // The displayed and clicked notifications leave showListener set, because the later close
        // or error notification reads it.
        private void notifyDisplayed(AdDisplayListener listener) {
            try {
                listener.onIAdDisplayed(AdEnum.ADM);
            } catch (Throwable ignore) { }
        }

        private static void notifyClicked(AdDisplayListener listener) {
            try {
                listener.onIAdClicked(AdEnum.ADM);
            } catch (Throwable ignore) { }
        }
    };
}
