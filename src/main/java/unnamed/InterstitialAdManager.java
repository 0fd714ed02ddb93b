/*
 * Sequences interstitial loading across the ADM, PANGLE, UNITY, LIFTOFF and MAD networks from one
 * process-wide instance, and shows whichever loaded ad the caller's network list allows. A load
 * walks the configured network order through loadNextNetwork. Each network loader reports to the
 * shared resultNotifier: its onFailed posts the next network until as many failures as configured
 * networks have occurred, and its onLoaded ends the chain and tells the app's load listener. ADM
 * loads go through AdLoadQueue, which tries the comma separated unit ids one by one before the
 * chain sees a single network failure. Display callbacks from every network funnel into the same
 * notifier, which updates the show clock and the click and impression counts, then posts to the
 * app's display listener on the main thread. Closing an ad schedules the next load when auto
 * reload is on.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.mad.ads.InHouseInterstitialAd;

import com.android.ads.bridge.liftoff.format.LiftOffInterstitialAd;
import com.android.ads.bridge.pangle.format.PangleInterstitialAd;
import com.android.ads.bridge.unity.format.UnityInterstitialAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import static androidx.appcompat.ads.AdEnum.ADM;
import static androidx.appcompat.ads.AdEnum.LIFTOFF;
import static androidx.appcompat.ads.AdEnum.MAD;
import static androidx.appcompat.ads.AdEnum.NONE;
import static androidx.appcompat.ads.AdEnum.PANGLE;
import static androidx.appcompat.ads.AdEnum.UNITY;

/**
 * Coordinates prioritized fullscreen interstitial loading across supported networks.
 *
 * <p>The manager owns readiness checks, load queues, timeout await gates, and the app-level
 * load and display listeners.</p>
 */
public class InterstitialAdManager implements AdManager {

    // =================== Config / Deps ===================
    private final AdSequenceConfig adConfig = AdSequenceConfig.getInstance();
    /**
     * Stores per-unit click and impression counts; the limit checks read them before a load, and
     * the display callbacks update them.
     */
    private final AdStatsStore adStats = AdStatsStore.getInstance();
    /**
     * Application context from getInstance, so the singleton holds no activity; every SDK load
     * call and stats lookup uses it.
     */
    private final Context appContext;

    /**
     * Every load step, retry and listener dispatch is posted here, so they run on the main thread
     * in posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // =================== Loading state ===================
    private final AtomicBoolean loading = new AtomicBoolean();
    /**
     * When false, neither scheduleLoad nor scheduleReloadAfterClose starts a load; explicit load
     * calls are unaffected.
     */
    private boolean autoReload;
    /**
     * Position of the next network to try in the configured sequence; loadNextNetwork wraps it to
     * 0 when out of range and increments it after each pick, and both schedule methods reset it.
     */
    private int index;
    /**
     * Networks that have failed in the current load chain; AdResultNotifier.onFailed compares it
     * with the configured network count to decide whether to try another.
     */
    private int retryCount;

    // =================== Timing ===================
    private long lastShownTime;

    // =================== Tracking / locks ===================
    private final AdFailureTracker failureTracker = new AdFailureTracker();
    /**
     * Unit id of the most recent load attempt, overwritten by every network loader (MAD uses its
     * enum name); failure, success and stats bookkeeping key on it, so it follows the latest
     * attempt rather than the ad on screen.
     */
    private String currentUnitId;
    /**
     * ADM unit ids from the last load call's CSV; loadAdm falls back to the configured ids when
     * this is empty.
     */
    private String[] unitIds;

    /**
     * Guards reads and writes of loadListener between load and the notifier.
     */
    private final Object lock = new Object();

    // =================== Show state ===================
    private boolean isShowing = false;

    // =================== Await gates ===================
    private final SafeAdLoader admLoadGate =
            SafeAdLoader.forLoad(new TimeoutCallback() {});
    /**
     * Started right before an ADM show and cancelled once the ad shows, is dismissed, or the show
     * call throws; the load gate pairs the same way with each ADM unit request.
     */
    private final SafeAdLoader admShowGate =
            SafeAdLoader.forShow(new TimeoutCallback() {});

    // =================== Networks ===================
    private final AdLoadQueue admLoader = new AdLoadQueue();
    /**
     * Final ADM outcome, reached through AdLoadQueue once it gets an ad or runs out of unit ids;
     * it stores the ad and attaches the fullscreen callback before notifying, so a later show
     * already has the callback in place.
     */
    private final InterstitialAdLoadCallback admLoadCallback = new InterstitialAdLoadCallback() {

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            admInterstitial = ad;
            admInterstitial.setFullScreenContentCallback(admFullScreenCallback);
            resultNotifier.onLoaded(AdEnum.ADM);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError e) {
            // Clearing the field stops isAdLoaded and loadedNetwork from reporting a stale ADM ad.
            admInterstitial = null;
            resultNotifier.onFailed(AdEnum.ADM, AdBannerLoader.describeError(e));
        }
    };

    /**
     * Routes ADM fullscreen events into the shared notifier; both dismissal and show failure end
     * with a scheduled reload.
     */
    private final FullScreenContentCallback admFullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdShowedFullScreenContent() {  // Called when the ad presents.
            admShowGate.cancel();
            resultNotifier.onDisplayed(AdEnum.ADM);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError e) {
            // Reusing the dismiss path means the display listener receives a close but no display
            // error from this callback.
            onAdDismissedFullScreenContent();  // Called when ad fails to show.
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // An interstitial object is single use, so it is cleared before the close is reported
            // and loadedNetwork and isAdLoaded stop offering it.
            admShowGate.cancel();
            admInterstitial = null;
            resultNotifier.onClosed(AdEnum.ADM);
            scheduleReloadAfterClose();
        }

        @Override
        public void onAdClicked() {
            resultNotifier.onClicked(AdEnum.ADM);
        }

        @Override
        public void onAdImpression() {
            // The ad recorded an impression. Called when an ad impression has been recorded
            resultNotifier.onImpression();
        }
    };

    // =================== Networks ===================
    private InterstitialAd admInterstitial;
    /**
     * Created lazily by loadMad and reused across loads, unlike the other networks whose objects
     * are recreated on each load.
     */
    private InHouseInterstitialAd madInterstitial;
    /**
     * Replaced by a new instance on each load that misses the cache, and nulled on load failure or
     * close.
     */
    private PangleInterstitialAd pangleInterstitial;
    private UnityInterstitialAd unityInterstitial;
    /**
     * Holds the LIFTOFF ad through its base type.
     */
    private InterstitialAdBase vungleInterstitial;

    /**
     * Load state from Pangle
     */
    private final AdLoadListener2 pangleLoadListener = new AdLoadListener2() {

        @Override
        public void onAdLoaded(AdEnum adEnum) {
            // Only the notifier is told here; loadPangle already stored the ad object in
            // pangleInterstitial before the request.
            resultNotifier.onLoaded(AdEnum.PANGLE);
        }

        @Override
        public void onAdFailedToLoad(AdEnum adEnum, String errorMessage) {
            // Dropping the failed instance keeps isLoaded checks off it and makes the next
            // loadPangle build a new one.
            pangleInterstitial = null;
            resultNotifier.onFailed(AdEnum.PANGLE, errorMessage);
        }
    };


    /**
     * Display state from Pangle
     */
    private final AdDisplayListener pangleDisplayListener = new AdDisplayListener() {
        @Override
        public void onIAdDisplayed(AdEnum adEnum) {
            resultNotifier.onDisplayed(AdEnum.PANGLE);
        }

        @Override
        public void onIAdDisplayError(AdEnum adEnum, String errorMessage) {
            // A display error neither clears the instance nor schedules a reload; only onIAdClosed
            // does.
            resultNotifier.onDisplayError(AdEnum.PANGLE, errorMessage);
        }

        @Override
        public void onIAdClicked(AdEnum adEnum) {
            resultNotifier.onClicked(AdEnum.PANGLE);
        }

        @Override
        public void onIAdClosed(AdEnum adEnum) {
            pangleInterstitial = null;
            resultNotifier.onClosed(AdEnum.PANGLE);
            scheduleReloadAfterClose();
        }
    };

    /**
     * Load state from Unity
     */
    private final AdLoadListener2 unityLoadListener = new AdLoadListener2() {

        @Override
        public void onAdLoaded(AdEnum isUnity) {
            resultNotifier.onLoaded(AdEnum.UNITY);
        }

        @Override
        public void onAdFailedToLoad(AdEnum isUnity, String errorMessage) {
            unityInterstitial = null;
            resultNotifier.onFailed(AdEnum.UNITY, errorMessage);
        }
    };

    /**
     * Display state from Unity
     */
    private final AdDisplayListener unityDisplayListener = new AdDisplayListener() {
        @Override
        public void onIAdDisplayed(AdEnum isUnity) {
            resultNotifier.onDisplayed(AdEnum.UNITY);
        }

        @Override
        public void onIAdDisplayError(AdEnum isUnity, String errorMessage) {
            resultNotifier.onDisplayError(AdEnum.UNITY, errorMessage);
        }

        @Override
        public void onIAdClicked(AdEnum isUnity) {
            resultNotifier.onClicked(AdEnum.UNITY);
        }

        @Override
        public void onIAdClosed(AdEnum isUnity) {
            unityInterstitial = null;
            resultNotifier.onClosed(AdEnum.UNITY);
            scheduleReloadAfterClose();
        }
    };

    /**
     * Load state from Vungle
     */
    private final AdLoadListener2 vungleLoadListener = new AdLoadListener2() {

        @Override
        public void onAdLoaded(AdEnum isVungle) {
            // The vungle-named fields and listeners report under the LIFTOFF constant.
            resultNotifier.onLoaded(AdEnum.LIFTOFF);
        }

        @Override
        public void onAdFailedToLoad(AdEnum isVungle, String errorMessage) {
            vungleInterstitial = null;
            resultNotifier.onFailed(AdEnum.LIFTOFF, errorMessage);
        }
    };

    /**
     * Display state from Vungle
     */
    private final AdDisplayListener vungleDisplayListener = new AdDisplayListener() {
        @Override
        public void onIAdDisplayed(AdEnum isVungle) {
            resultNotifier.onDisplayed(AdEnum.LIFTOFF);
        }

        @Override
        public void onIAdDisplayError(AdEnum isVungle, String errorMessage) {
            resultNotifier.onDisplayError(AdEnum.LIFTOFF, errorMessage);
        }

        @Override
        public void onIAdClicked(AdEnum isVungle) {
            resultNotifier.onClicked(AdEnum.LIFTOFF);
        }

        @Override
        public void onIAdClosed(AdEnum isVungle) {
            vungleInterstitial = null;
            resultNotifier.onClosed(AdEnum.LIFTOFF);
            scheduleReloadAfterClose();
        }
    };

    /**
     * Load and display state from MAD
     */
    private final MadListener madListener = new MadListener() {

        @Override
        public void onAdLoaded() {
            // MAD keeps its instance after a close or failure, and loadMad reuses it.
            resultNotifier.onLoaded(AdEnum.MAD);
        }

        @Override
        public void onAdLoadFailed(String errorMessage) {
            resultNotifier.onFailed(AdEnum.MAD, errorMessage);
        }

        @Override
        public void onAdClicked() {
            resultNotifier.onClicked(AdEnum.MAD);
        }

        @Override
        public void onAdClosed() {
            resultNotifier.onClosed(AdEnum.MAD);
            scheduleReloadAfterClose();
        }

        @Override
        public void onAdShown() {
            resultNotifier.onDisplayed(AdEnum.MAD);
        }

        @Override
        public void onAdShowFailed(String errorMessage) {
            resultNotifier.onDisplayError(AdEnum.MAD, errorMessage);
            // A show failure continues into the close path, so the display listener gets both an
            // error and a close, and a reload is scheduled.
            onAdClosed();
        }
    };

    // =================== Listener ===================
    private AdLoadListener2 loadListener;
    /**
     * Display listener of the latest show call; the post methods capture it at post time,
     * dispatchClosed clears it after a close, and the canReload checks consult it.
     */
    private AdDisplayListener currentDisplayListener;

    // =================== Result notifier ===================
    private final AdResultNotifier resultNotifier = new AdResultNotifier();

    /**
     * Goes through onFailed, so a refusal by the failure tracker still counts as a network failure
     * and moves the chain to the next network.
     */
    private void notifyReloadLimit(AdEnum adEnum) {
        resultNotifier.onFailed(adEnum, "Ad was re-loaded too much. Try again it after 5s, 30s or bigger");
    }

    /**
     * A null unit id never passes; otherwise the failure tracker's verdict for this network and
     * unit decides.
     */
    private boolean canLoad(AdEnum adEnum, String unitId) {
        return unitId != null && failureTracker.canLoad(adEnum, unitId);
    }

    // ======================================== Constructors =======================================

    private static volatile AdManager sInstance;

    /**
     * Starting the show clock at construction means canShow refuses until a full interval has
     * passed after the manager is created.
     */
    private InterstitialAdManager(Context context) {
        this.appContext = Checks.requireNonNull(context, "context must not be null");
        autoReload = true;
        index = 0;
        lastShownTime = System.currentTimeMillis();
    }

    /**
     * Double-checked locking over the volatile field; only the first caller's context is used, and
     * later arguments are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InterstitialAdManager.class) {
                if (sInstance == null) {
                    sInstance = new InterstitialAdManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    // ======================================== Private Methods ====================================

    private void loadNextNetwork() {
        // Bảo vệ index
        if (index < 0 || index >= adConfig.getCount(true)) {
            // An index past the end restarts the sequence, so with three networks a fourth pick
            // returns to the first.
            index = 0;
        }
        // A null slot from getNetwork falls back to ADM.
        AdEnum adEnum = adConfig.getNetwork(index, true);
        if (adEnum == null) {
            adEnum = ADM;
        }
        // Advancing before dispatch means a synchronous failure inside the chosen loader already
        // points at the next slot when onFailed posts loadNextNetwork again.
        index++;

        switch (adEnum) {
            case ADM:
                loadAdm();
                break;
            case PANGLE:
                loadPangle();
                break;
            case UNITY:
                loadUnity();
                break;
            case LIFTOFF:
                loadVungle();
                break;
            case MAD:
                loadMad();
                break;
            default:
                // An unsupported network counts as a failure so the chain moves on.
                resultNotifier.onFailed(adEnum, adEnum.getName() + " is undefined");
                break;
        }
    }


    /**
     * Gets the class name of the ad adapter currently used.
     */
    private String getAdapterClassName() {
        // Only an ADM ad carries mediation info; the result is null when no ADM ad is held or it
        // has no response info.
        final ResponseInfo responseInfo = admInterstitial != null ?
                admInterstitial.getResponseInfo() : null;
        return responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
    }

    /**
     * Shows the first loaded ad; only MAD is shown when the list holds FAN (with Facebook
     * mediation), UNITY, PANGLE or LIFTOFF
     */
    private void showWithNetworkPriority(Activity activity, List<AdEnum> networkList) {
        // needReload stays true only when nothing could be attempted, or when starting the ADM
        // show gate threw before the show call.
        boolean needReload = true;

        // With a non-empty list naming FAN (while the ADM ad comes from the FAN adapter), UNITY,
        // PANGLE or LIFTOFF, the ADM, PANGLE, UNITY and LIFTOFF branches are skipped and only MAD
        // can show; e.g. a list of [UNITY] with both an ADM and a MAD ad loaded shows MAD.
        final boolean hasNativeInList = (networkList != null && !networkList.isEmpty()) &&
                (NativeAdRenderer.isListed(networkList, AdEnum.FAN) && isFacebookMediation() ||
                        NativeAdRenderer.isListed(networkList, AdEnum.UNITY) ||
                        NativeAdRenderer.isListed(networkList, AdEnum.PANGLE) ||
                        NativeAdRenderer.isListed(networkList, AdEnum.LIFTOFF));

        if (admInterstitial != null && !hasNativeInList) {
            AdChecks.check(admInterstitial);

            try {
                // The gate starts before show, so it spans the time until
                // onAdShowedFullScreenContent or the dismissal cancels it.
                admShowGate.start();
                needReload = false;
                admInterstitial.show(activity);
            } catch (Throwable e) {
                // A throwing show gets no SDK callback, so the gate is cancelled and the error and
                // close are reported here; this close does not go through
                // scheduleReloadAfterClose.
                admShowGate.cancel();
                resultNotifier.onDisplayError(ADM, e.getMessage());
                resultNotifier.onClosed(ADM);
            }
        } else if (pangleInterstitial != null && pangleInterstitial.isLoaded() && !hasNativeInList) {
            needReload = false;
            try {
                pangleInterstitial.show(activity, pangleDisplayListener);
            } catch (Throwable e) {
                resultNotifier.onDisplayError(PANGLE, e.getMessage());
                resultNotifier.onClosed(PANGLE);
            }
        } else if (unityInterstitial != null && unityInterstitial.isLoaded() && !hasNativeInList) {
            needReload = false;
            try {
                unityInterstitial.show(activity, unityDisplayListener);
            } catch (Throwable e) {
                resultNotifier.onDisplayError(UNITY, e.getMessage());
                resultNotifier.onClosed(UNITY);
            }
        } else if (vungleInterstitial != null && vungleInterstitial.isLoaded() && !hasNativeInList) {
            needReload = false;
            try {
                vungleInterstitial.show(activity, vungleDisplayListener);
            } catch (Throwable e) {
                resultNotifier.onDisplayError(LIFTOFF, e.getMessage());
                resultNotifier.onClosed(LIFTOFF);
            }
        } else if (madInterstitial != null && madInterstitial.isLoaded()) {
            try {
                madInterstitial.show();
            } catch (Throwable e) {
                resultNotifier.onDisplayError(MAD, e.getMessage());
                resultNotifier.onClosed(MAD);
            }
            needReload = false;
        } else {
            // With nothing showable, the display listener gets an error and a close under NONE.
            resultNotifier.onDisplayError(NONE, "The interstitial ad wasn't ready yet");
            resultNotifier.onClosed(NONE);
        }

        // Pre-load
        if (needReload && isReloadIntervalPassed()) {
            // The reload waits until 60% of the show interval has passed since lastShownTime was
            // last set by a load, display, impression or close.
            scheduleLoad();
        }
    }


    /**
     * Shows the first loaded ad whose network the list allows
     */
    private void showFirstAvailable(Activity activity, List<AdEnum> networkList) {
        // Here the list works as an exclusion list: a network that isNotListed rejects is skipped,
        // and ADM is also skipped when isUnityMediation recognises its adapter through either
        // bridge check.
        boolean needReload = false;

        if (admInterstitial != null && NativeAdRenderer.isNotListed(networkList, ADM) && !isUnityMediation()) {
            AdChecks.check(admInterstitial);

            try {
                // Only a failure before the show call asks for a reload
                needReload = true;
                admShowGate.start();
                needReload = false;
                admInterstitial.show(activity);
            } catch (Throwable e) {
                admShowGate.cancel();
                resultNotifier.onDisplayError(ADM, e.getMessage());
                resultNotifier.onClosed(ADM);
            }
        } else if (pangleInterstitial != null && pangleInterstitial.isLoaded() && NativeAdRenderer.isNotListed(networkList, PANGLE)) {
            try {
                pangleInterstitial.show(activity, pangleDisplayListener);
            } catch (Throwable e) {
                resultNotifier.onDisplayError(PANGLE, e.getMessage());
                resultNotifier.onClosed(PANGLE);
            }
        } else if (unityInterstitial != null && unityInterstitial.isLoaded() && NativeAdRenderer.isNotListed(networkList, UNITY)) {
            try {
                unityInterstitial.show(activity, unityDisplayListener);
            } catch (Throwable e) {
                resultNotifier.onDisplayError(UNITY, e.getMessage());
                resultNotifier.onClosed(UNITY);
            }
        } else if (vungleInterstitial != null && vungleInterstitial.isLoaded() && NativeAdRenderer.isNotListed(networkList, LIFTOFF)) {
            try {
                vungleInterstitial.show(activity, vungleDisplayListener);
            } catch (Throwable e) {
                resultNotifier.onDisplayError(LIFTOFF, e.getMessage());
                resultNotifier.onClosed(LIFTOFF);
            }
        } else if (madInterstitial != null && madInterstitial.isLoaded() && NativeAdRenderer.isNotListed(networkList, MAD)) {
            try {
                madInterstitial.show();
            } catch (Throwable e) {
                resultNotifier.onDisplayError(MAD, e.getMessage());
                resultNotifier.onClosed(MAD);
            }
        } else {
            // Only this branch, or an ADM gate start that throws, leaves needReload true.
            resultNotifier.onDisplayError(NONE, "The interstitial ad wasn't ready yet");
            resultNotifier.onClosed(NONE);
            needReload = true;
        }

        // Pre-load
        if (needReload && isReloadIntervalPassed()) {
            scheduleLoad();
        }
    }

    /**
     * Uses the ids from the latest load call and resolves the configured ADM ids only when none
     * are held; the length check catches a split that yields no pieces.
     */
    private void loadAdm() {
        if (unitIds == null || unitIds.length == 0) {
            unitIds = AdUnitResolver.resolve(
                    appContext, AdConfig.admobInterstitialId, AdUnitIds.AP_ADMOB_INTERSTITIAL_ID)
                    .split(",");
        }

        if (unitIds.length == 0) {
            resultNotifier.onFailed(ADM, "initAdmInterstitialAd, UnitID has not been configured");
            return;
        }
        // AdLoadQueue tries each id in order; only after the last one fails does the chain see a
        // single ADM failure.
        admLoader.loadUnits(unitIds);
    }

    private void loadMad() {
        try {
            // MAD has no unit id, so its enum name is the key that the failure tracker and stats
            // use.
            currentUnitId = MAD.name();

            // The instance is created once and kept, so its listener is attached only at creation.
            if (madInterstitial == null) {
                madInterstitial = new InHouseInterstitialAd(appContext);
                madInterstitial.setListener(madListener);
            }

            if (!canLoad(MAD, MAD.name())) {
                notifyReloadLimit(MAD);
                return;
            }

            // A load still in flight is reported as loaded too, and notifyLoaded skips onLoaded,
            // so no success is recorded and the show clock does not move.
            if (madInterstitial.isLoading() || madInterstitial.isLoaded()) {
                logLoading(MAD, false);
                resultNotifier.notifyLoaded(MAD);
                return;
            }

            if (madInterstitial == null) {
                resultNotifier.onFailed(MAD, "Interstitial must be not null");
                return;
            }

            try {
                // markLoading only logs; the loading flag is set by the callers that post
                // loadNextNetwork.
                markLoading(MAD);
                madInterstitial.load();
            } catch (Throwable e) {
                resultNotifier.onFailed(MAD, e.getMessage());
            }

        } catch (Throwable e) {
            // The outer catch covers failures while building or configuring the instance.
            resultNotifier.onFailed(MAD, e.getMessage());
        }
    }


    private void loadPangle() {
        // Checks run in a fixed order: SDK init, click limit, unit id validity, failure tracker,
        // cached ad; each rejection is reported as a network failure, so the chain continues.
        if (!PAGSdk.isInitSuccess()) {
            resultNotifier.onFailed(PANGLE, "Please exec PAGSdk.init() before load ad");
            return;
        }

        // Set before validation, so even a rejected attempt is recorded under this unit in
        // onFailed.
        currentUnitId = AdUnitResolver.resolve(
                appContext, AdConfig.pangleInterstitialId, AdUnitIds.AP_PANGLE_INTERSTITIAL_ID);

        if (isClickLimitReached(currentUnitId)) {
            resultNotifier.onFailed(PANGLE, clickLimitMessage());
            return;
        }

        if (!AdConfig2.isUsableValue(currentUnitId)) {
            resultNotifier.onFailed(PANGLE, "UnitID has not been configured or Invalid");
            return;
        }

        try {
            // === Kiểm tra cache + chống spam load ===
            if (!canLoad(PANGLE, currentUnitId)) {
                notifyReloadLimit(PANGLE);
                return;
            }

            // === CACHE HIT ===
            if (pangleInterstitial != null && pangleInterstitial.isLoaded()) {
                logLoading(PANGLE, false);
                resultNotifier.notifyLoaded(PANGLE);
                return;
            }

            try {
                // === LOAD MỚI ===
                markLoading(PANGLE);
                // A new instance replaces any previous one on each cache miss; its result comes
                // back through pangleLoadListener.
                pangleInterstitial = new PangleInterstitialAd();

                if (pangleInterstitial != null) {
                    pangleInterstitial.loadAd(appContext, currentUnitId, pangleLoadListener);
                } else {
                    resultNotifier.onFailed(PANGLE, "PdleInterstitialAd.newInstance() return null");
                }
            } catch (Throwable e) {
                resultNotifier.onFailed(PANGLE, e.getMessage());
            }
        } catch (Throwable e) {
            resultNotifier.onFailed(PANGLE, e.getMessage());
        }

    }

    /**
     * Same order of checks as loadPangle, against the UNITY SDK and unit id.
     */
    private void loadUnity() {
        if (!UnityInterstitialAd.isInitSuccess()) {
            resultNotifier.onFailed(UNITY, "Please exec UnityAds.init() before load ad");
            return;
        }

        currentUnitId = AdUnitResolver.resolve(
                appContext, AdConfig.unityInterstitialId, AdUnitIds.AP_UNITY_INTERSTITIAL_ID);

        if (isClickLimitReached(currentUnitId)) {
            resultNotifier.onFailed(UNITY, clickLimitMessage());
            return;
        }

        if (!AdConfig2.isUsableValue(currentUnitId)) {
            resultNotifier.onFailed(UNITY, "UnitID has not been configured or Invalid");
            return;
        }

        try {
            // === Kiểm tra cache + chống spam load ===
            if (!canLoad(UNITY, currentUnitId)) {
                notifyReloadLimit(UNITY);
                return;
            }

            // === CACHE HIT ===
            if (unityInterstitial != null && unityInterstitial.isLoaded()) {
                logLoading(UNITY, false);
                resultNotifier.notifyLoaded(UNITY);
                return;
            }

            // === LOAD MỚI ===
            try {
                markLoading(UNITY);
                unityInterstitial = new UnityInterstitialAd();

                if (unityInterstitial != null) {
                    unityInterstitial.loadAd(appContext, currentUnitId, unityLoadListener);
                } else {
                    resultNotifier.onFailed(UNITY, "UnityInterstitial.newInstance() return null");
                }
            } catch (Throwable e) {
                resultNotifier.onFailed(UNITY, e.getMessage());
            }
        } catch (Throwable e) {
            resultNotifier.onFailed(UNITY, e.getMessage());
        }
    }


    /**
     * Same sequence as loadPangle for LIFTOFF, except that the invalid-id message carries the
     * rejected id.
     */
    private void loadVungle() {
        if (!com.vungle.ads.VungleAds.isInitialized()) {
            resultNotifier.onFailed(LIFTOFF, "Please exec VungleAds.init() before load ad");
            return;
        }

        currentUnitId = AdUnitResolver.resolve(
                appContext, AdConfig.vungleInterstitialId, AdUnitIds.AP_VUNGLE_INTERSTITIAL_ID);

        if (isClickLimitReached(currentUnitId)) {
            resultNotifier.onFailed(LIFTOFF, clickLimitMessage());
            return;
        }

        if (!AdConfig2.isUsableValue(currentUnitId)) {
            resultNotifier.onFailed(LIFTOFF, "Invalid AdUnitId: " + currentUnitId);
            return;
        }

        try {
            // === Kiểm tra cache + chống spam load ===
            if (!canLoad(LIFTOFF, currentUnitId)) {
                notifyReloadLimit(LIFTOFF);
                return;
            }

            // === CACHE HIT ===
            if (vungleInterstitial != null && vungleInterstitial.isLoaded()) {
                logLoading(LIFTOFF, false);
                resultNotifier.notifyLoaded(LIFTOFF);
                return;
            }

            try {
                // === LOAD MỚI ===
                markLoading(LIFTOFF);
                vungleInterstitial = new LiftOffInterstitialAd();

                if (vungleInterstitial != null) {
                    vungleInterstitial.loadAd(appContext, currentUnitId, vungleLoadListener);
                } else {
                    resultNotifier.onFailed(LIFTOFF, "VungleInterstitialAd.newInstance() return null");
                }
            } catch (Throwable e) {
                resultNotifier.onFailed(LIFTOFF, e.getMessage());
            }
        } catch (Throwable e) {
            resultNotifier.onFailed(LIFTOFF, e.getMessage());
        }

    }

    /**
     * Returns false when there is no ADM ad, no bridge, or the check throws.
     */
    private boolean isFacebookMediation() {
        boolean isFacebook = false;
        try {
            final String adapter = getAdapterClassName();
            if (adapter != null && FacebookBridge.AdBridge != null) {isFacebook = FacebookBridge.AdBridge.isFacebookAdapter(adapter);}
        } catch (Throwable ignored) {
        }
        return isFacebook;
    }

    /**
     * True when either bridge recognises the ADM adapter class; any exception yields false.
     */
    private boolean isUnityMediation() {
        boolean isUnity = false;
        try {
            final String adapter = getAdapterClassName();
            if (adapter != null && (UnityBridge.AdBridge != null && UnityBridge.AdBridge.isUnityAdapter(adapter) || FacebookBridge.AdBridge != null && FacebookBridge.AdBridge.isFacebookAdapter(adapter))) {isUnity = true;}
        } catch (Throwable ignored) {
        }
        return isUnity;
    }

    /**
     * Off when the configured maximum is 0 or less; otherwise it trips only once stored clicks
     * exceed the maximum, e.g. a maximum of 5 blocks at 6 clicks but not at 5.
     */
    private boolean isClickLimitReached(String unitId) {
        final int maxClicks = AdConfig.interstitialMaxClick;
        final AdStatsRecord stats = maxClicks > 0 ? adStats.get(appContext, unitId) : null;
        final int currentClicks = stats != null ? stats.getClicks() : 0;
        return maxClicks > 0 && currentClicks > maxClicks;
    }

    /**
     * Same rule for impressions: with a maximum of 10, 11 stored impressions block a load and 10
     * do not.
     */
    private boolean isImpressionLimitReached(String unitId) {
        final int maxImpressions = AdConfig.admobImpressions;
        final AdStatsRecord stats = maxImpressions > 0 ? adStats.get(appContext, unitId) : null;
        final int currentImpressions = stats != null ? stats.getImpressions() : 0;
        return maxImpressions > 0 && currentImpressions > maxImpressions;
    }

    /**
     * The reload gap is 60% of the show interval, falling back to 40000 ms, so 40000 * 0.6 = 24000
     * ms; a zeroed lastShownTime, as after destroy, always passes.
     */
    private boolean isReloadIntervalPassed() {
        final int intervalMs = (int) ((AdConfig.interstitialInterval > 0
                ? AdConfig.interstitialInterval
                : 40000) * 0.6);
        final long now = System.currentTimeMillis();
        return lastShownTime <= 0 || (now - lastShownTime) >= intervalMs;
    }

    // =================== Load core ===================
    private void loadAdmUnit(String unitId, AdLoadQueue loadQueue) {
        // Set first, so the queue's onAdFailedToLoad records a failure under this unit even for
        // the early rejections below.
        currentUnitId = unitId;

        if (!AdConfig2.isUsableValue(unitId)) {
            // Rejections go back through the queue, so the next id is tried.
            loadQueue.onAdFailedToLoad(createLoadErrorWithMessage("[ADM, Interstitial]: Invalid adUnitId."));
            return;
        }

        if (isClickLimitReached(unitId)) {
            loadQueue.onAdFailedToLoad(createLoadErrorWithMessage(clickLimitMessage()));
            return;
        }

        if (AdConfig2.isAdmobLimited(ADM)
                && isImpressionLimitReached(unitId)) {
            loadQueue.onAdFailedToLoad(createLoadErrorWithMessage(impressionLimitMessage()));
            return;
        }

        if (!canLoad(ADM, unitId)) {
            notifyReloadLimit(ADM);
            return;
        }

        try {
            // The gate starts before the request, and the queue's callbacks cancel it on either
            // outcome.
            admLoadGate.start();

            logLoading(ADM, true);
            InterstitialAd.load(appContext, unitId, AdBannerLoader.buildRequest(1), loadQueue);
        } catch (Throwable e) {
            loadQueue.onAdFailedToLoad(createLoadErrorWithMessage(e.getMessage()));
        }
    }

    // =================== Load state ===================
    private void markLoading(AdEnum adEnum) {
        logLoading(adEnum, true);
    }

    /**
     * Logs the network, the next index against the configured count, the network list and
     * currentUnitId; isLoading picks the wording.
     */
    private void logLoading(AdEnum adEnum, boolean isLoading) {
        if (AdLog.isEnabled()) {
            AdLog.debug(
                    (isLoading ? "Interstitial is loading" : "Interstitial has been loaded")
                            + " [net: " + adEnum.name()
                            + ", current index: " + index
                            + "/" + adConfig.getCount(true)
                            + ", list: " + adConfig.getNetworks(true)
                            + ", adUnitId: " + currentUnitId
                            + "]"
            );
        }
    }

    private String clickLimitMessage() {
        return "Can't load ad. The number of clicks in the day exceeded (" + AdConfig.interstitialMaxClick + ")";
    }

    private String impressionLimitMessage() {
        return "Can't load ad. The number of impressions in the day exceeded (" + AdConfig.admobImpressions + ")";
    }

    // =================== Scheduling / load queue helpers ===================
    private void recordFailure(AdEnum adEnum, String unitId) {
        // Failures while offline are not recorded, so a lost connection does not count against the
        // network or unit.
        if (!ActivityUtils.isOnline(appContext)) {
            return;
        }
        failureTracker.recordFailure(adEnum, unitId);
    }

    /**
     * Skipped when a non-MAD ad is already loaded, auto reload is off, the display listener is
     * missing or declines reloads, or a chain is already running; otherwise the sequence restarts
     * from the first network.
     */
    private void scheduleLoad() {
        if (isAdLoaded() || !autoReload || !resultNotifier.canReload() || loading.get()) {
            return;
        }

        index = 0;
        loading.set(true);

        handler.post(this::loadNextNetwork);
    }

    /**
     * Unlike scheduleLoad, this resets index even when no load starts, lets a missing display
     * listener allow the reload, and does not stop for an already loaded ad.
     */
    private void scheduleReloadAfterClose() {
        index = 0;

        if (!autoReload || !resultNotifier.canReloadNow() || loading.get()) {
            return;
        }

        loading.set(true);
        handler.post(this::loadNextNetwork);
    }

    private void recordLoaded(AdEnum adEnum, String unitId) {
        failureTracker.recordSuccess(adEnum, unitId);
    }

    /**
     * Shows a loaded ad with network priority if enough time has passed since the last show.
     * <p>The {@link AdDisplayListener} gets an error and a close callback when the ad is not
     * allowed to display.</p>
     *
     * @param activity A valid activity instance.
     */
    @Override
    public void showIfAllowed(Activity activity, AdDisplayListener sr, int iTime, List<AdEnum> networkList) {
        // Passing 0 makes canShow use the configured interval, or 40000 ms when none is set.
        if (canShow(0)) {
            showInternal(activity, sr, /* showWithNetworkPriority = */ true, networkList);
        } else {
            // The listener is called directly here, not posted to the handler like the notifier's
            // callbacks.
            if (sr != null) {
                sr.onIAdDisplayError(NONE, "The Ad not allowed to display");
                sr.onIAdClosed(NONE);
            }
        }
    }

    /**
     * Releases all loaded ads.
     */
    @Override
    public void destroy() {
        // A zero show time makes canShow refuse until resetShowTime or a new load sets it, while
        // isReloadIntervalPassed always passes.
        lastShownTime = 0;
        // The ADM and MAD objects are only dropped; the other three are destroyed through their
        // adapters first.
        admInterstitial = null;
        madInterstitial = null;

        if (pangleInterstitial != null) {
            pangleInterstitial.adDestroy();
            pangleInterstitial = null;
        }

        if (unityInterstitial != null) {
            unityInterstitial.adDestroy();
            unityInterstitial = null;
        }

        if (vungleInterstitial != null) {
            vungleInterstitial.adDestroy();
            vungleInterstitial = null;
        }

        // Later canLoad checks start from an emptied failure tracker.
        failureTracker.clear();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Shows the first loaded ad whose network the list allows.
     *
     * @param activity A valid activity instance.
     * @see InterstitialAd
     */
    @Override
    public void showAvailable(Activity activity, AdDisplayListener sr, List<AdEnum> networkList) {
        // Stored before any check, so later notifier callbacks, and the close that clears it,
        // target this listener.
        currentDisplayListener = sr;

        final boolean isRestricted = AdUnitResolver.isActivityInvalid(activity);
        // MAD counts as loaded here even though isAdLoaded leaves it out.
        final boolean needReload = !isAdLoaded() && !isMadLoaded();
        if (!isRestricted && !needReload) {
            showFirstAvailable(activity, networkList);
        } else {
            if (sr != null) {
                sr.onIAdDisplayError(NONE, "The Ad is not loaded");
                sr.onIAdClosed(NONE);
            }
            if (needReload && isReloadIntervalPassed()) {
                scheduleLoad();
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * @return true if an AdMob, Pangle, Unity or Liftoff ad is loaded
     */
    @Override
    public boolean isAdLoaded() {
        // MAD is left out, so scheduleLoad can start a chain while a MAD ad waits; a held ADM ad
        // counts as loaded without any isLoaded check.
        return admInterstitial != null
                || pangleInterstitial != null && pangleInterstitial.isLoaded()
                || unityInterstitial != null && unityInterstitial.isLoaded()
                || vungleInterstitial != null && vungleInterstitial.isLoaded();
    }

    /**
     * Returns show state of current Fullscreen Ad.
     *
     * @return {@code true} on show state.
     */
    @Override
    public boolean isShowing() {
        // True from onDisplayed until the next close, load or load failure.
        return isShowing;
    }

    /**
     * Determines whether the Fullscreen Ad auto reloads after closed
     */
    @Override
    public void setAutoReload(boolean enable) {
        autoReload = enable;
    }

    @Override
    public void initNetworks(Context context, List<AdEnum> networkList) {
        // Sets the network sequence that index walks; the list, null included, goes to the config
        // as given.
        adConfig.setNetworks(context, networkList);
    }

    @Override
    public void initNetworks(Context context) {
        initNetworks(context, null);
    }

    /**
     * Loads an interstitial ad, trying the configured networks in sequence.
     *
     * @param context    A valid context.
     * @param unitIdsCsv Comma separated AdMob unit ids
     * @param listener   is instance object type of {@link AdLoadListener2}
     */
    @Override
    public void load(Context context, String unitIdsCsv, AdLoadListener2 listener) {
        // The listener is replaced even while a chain is running, so that chain's result goes to
        // the new listener.
        synchronized (lock) {
            loadListener = listener;
        }

        // When the checker reports the flagged app as installed, loading stops and the listener
        // gets a NONE failure.
        if (InstallChecker.INSTANCE.isInstalled()) {
            if (AdLog.isEnabled()) {
                AdLog.warn("PegaX-GAD app installed on device, uninstall it to show ad and get $$");
            }
            resultNotifier.notifyLoadFailed(NONE, "PegaX-GAD app installed on device, uninstall it to show ad and get $$");
            return;
        }

        if (AdUnitResolver.isAdRequestBlocked(context)) {
            if (AdLog.isEnabled()) {
                AdLog.warn("Interstitial: Invalid ad request");
            }
            resultNotifier.notifyLoadFailed(NONE, "Interstitial: Invalid ad request");
            return;
        }

        // For check is loaded before load more ad
        unitIds = unitIdsCsv.split(",");
        // The CSV must be non-null, as it is split directly, and its ids replace those of any
        // earlier ADM load; an already loaded non-MAD ad that verifyAdNetwork accepts is then
        // reported at once without a new request.
        final AdEnum alreadyLoaded = loadedNetwork();
        if (AdEnum.verifyAdNetwork(alreadyLoaded)) {
            logLoading(alreadyLoaded, false);
            resultNotifier.notifyLoaded(alreadyLoaded);
            return;
        }

        // Only one chain runs at a time, and a call while loading only swaps the listener; index
        // is not reset here, so a new chain after a success continues from the last pick.
        if (!loading.get()) {
            loading.set(true);
            retryCount = 0;
            getHandler().post(this::loadNextNetwork);
        } else if (AdLog.isEnabled()) {
            AdLog.warn("Interstitial is loading.");
        }
    }

    /**
     * Follows the show priority of ADM, PANGLE, UNITY, then LIFTOFF; MAD is never returned.
     */
    private AdEnum loadedNetwork() {
        if (admInterstitial != null) {
            return ADM;
        }

        if (pangleInterstitial != null && pangleInterstitial.isLoaded()) {
            return PANGLE;
        }

        if (unityInterstitial != null && unityInterstitial.isLoaded()) {
            return UNITY;
        }

        if (vungleInterstitial != null && vungleInterstitial.isLoaded()) {
            return LIFTOFF;
        }

        return null;
    }

    @Override
    public void resetShowTime() {
        // Restarts the show interval from now.
        lastShownTime = System.currentTimeMillis();
        retryCount = 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * @param timeInterval Minimum time between displaying two ads
     * @return true if the ad is allowed to be displayed
     */
    @Override
    public boolean canShow(int timeInterval) {
        // A requested interval of 10000 ms or less is replaced by the configured one, or 40000 ms;
        // e.g. canShow(0) with nothing configured allows a show once 40000 ms have passed since
        // lastShownTime, which loads, displays and closes all refresh.
        if (timeInterval <= 10000) {
            timeInterval = AdConfig.interstitialInterval > 0 ? AdConfig.interstitialInterval : 40000;
        }

        // An interval of 10s or less never allows a show.
        return timeInterval > 10000 && lastShownTime > 0 &&
                System.currentTimeMillis() - lastShownTime >= timeInterval;
    }

    /**
     * @return {@code true} if the MAD interstitial is ready.
     */
    @Override
    public boolean isMadLoaded() {
        return madInterstitial != null && madInterstitial.isLoaded();
    }

    /**
     * show ad with network priority
     */
    @Override
    public void show(Activity activity, AdDisplayListener adListener, boolean showWithNetworkPriority, List<AdEnum> networkList) {
        // Unlike showIfAllowed, this skips the canShow interval check.
        showInternal(activity, adListener, showWithNetworkPriority, networkList);
    }

    private void showInternal(
            Activity activity,
            AdDisplayListener sr,
            boolean showWithNetworkPriority,
            List<AdEnum> networkList
    ) {
        // Recorded even when the show is refused.
        currentDisplayListener = sr;

        final boolean isRestricted = AdUnitResolver.isActivityInvalid(activity);
        final boolean needReload = !isAdLoaded() && !isMadLoaded();
        // When showWithNetworkPriority is false nothing is shown: the listener gets an error and a
        // close, and a reload may still start.
        if (showWithNetworkPriority && !isRestricted && !needReload) {
            showWithNetworkPriority(activity, networkList);
        } else {
            if (sr != null) {
                sr.onIAdDisplayError(NONE, "The Ad not loaded or Not allowed to display");
                sr.onIAdClosed(NONE);
            }
            if (needReload && isReloadIntervalPassed()) {
                scheduleLoad();
            }
        }
    }

    private LoadAdError createLoadError(int code, String message) {
        // Synthetic errors use code 0 and the ads SDK domain, with an empty string for a null
        // message.
        return new LoadAdError(code, message != null ? message : "", "com.google.android.gms.ads", null, null);
    }

    private LoadAdError createLoadErrorWithMessage(String message) {
        return createLoadError(0, message);
    }

    /**
     * Feeds ADM unit ids to loadAdmUnit one at a time and acts as the SDK callback for each, so a
     * failure advances to the next id before the chain hears of it.
     */
    private class AdLoadQueue extends InterstitialAdLoadCallback {

        /**
         * Ids still to try in the current ADM attempt, refilled on each multi-id load.
         */
        private final Queue<String> pendingUnitIds = new LinkedList<>();

        private void loadUnits(String[] units) {
            if (units != null && units.length != 0) {
                // In the case that there is only one then load ad immediately
                if (units.length == 1) {
                    loadAdmUnit(units[0], this);
                    return;
                }

                // Loading the other ads in the list
                setUnitQueue(units);
                // The first id is taken and loaded synchronously; the error passed in matters only
                // if the queue is already empty.
                loadNext(false, createLoadErrorWithMessage("UnitId is empty or null"));
            } else {
                // Having no ids at all is reported as the ADM network failure.
                admLoadCallback.onAdFailedToLoad(createLoadErrorWithMessage("UnitId is empty or null"));
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            admLoadGate.cancel();
            admLoadCallback.onAdLoaded(ad);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError e) {
            admLoadGate.cancel();

            // Recorded before moving on, so each failing id is tracked under its own key.
            recordFailure(ADM, currentUnitId);
            loadNext(true, e);
        }

        private void loadNext(boolean isDelay, LoadAdError e) {
            // A null or empty id ends the queue early and hands the last error to admLoadCallback,
            // making ADM as a whole fail.
            final String unitId = pendingUnitIds.isEmpty() ? null : pendingUnitIds.poll();
            if (unitId == null || unitId.length() <= 0) {
                admLoadCallback.onAdFailedToLoad(e);
                return;
            }

            // Execute immediately or post to the main handler
            final Runnable task = () -> loadUnit(unitId);
            // Retries after a failure are posted so they run after the SDK callback returns; the
            // first id runs inline.
            if (isDelay) {
                if (AdLog.isEnabled()) {
                    AdLog.warn("[ADM], failed to load. msg: " + AdBannerLoader.describeError(e));
                }
                getHandler().post(task);
            } else {
                task.run();
            }
        }

        private void loadUnit(String unitId) {
            loadAdmUnit(unitId, this);
        }

        /**
         * Replaces rather than appends to the pending ids; any exception is ignored, leaving
         * whatever the queue then holds.
         */
        private void setUnitQueue(String[] unitIds) {
            try {
                pendingUnitIds.clear();
                pendingUnitIds.addAll(Arrays.asList(unitIds));
            } catch (Throwable ignored) {
            }
        }
    }


    /**
     * Shared bookkeeping behind every network callback: the loading flag reset, the show clock,
     * click and impression counts, failure and success records, and posting display events to the
     * current display listener on the main thread.
     */
    private abstract class BaseAdCallbacks {
        /**
         * Clears the retry count and the loading flag, ending the current chain; called on loads,
         * final failures, displays, clicks and closes.
         */
        void resetState() {
            retryCount = 0;
            loading.set(false);
        }

        /**
         * Needs a display listener that allows reloading; scheduleLoad uses this check.
         */
        boolean canReload() {
            return currentDisplayListener != null && currentDisplayListener.canReload();
        }

        /**
         * A missing display listener counts as allowed; the reload after a close uses this check.
         */
        boolean canReloadNow() {
            return currentDisplayListener == null || currentDisplayListener.canReload();
        }

        /**
         * Also called on load, so the interval in canShow and isReloadIntervalPassed counts from
         * the latest load, display, impression or close.
         */
        void markShown() {
            lastShownTime = System.currentTimeMillis();
            retryCount = 0;
        }

        void onLoaded(AdEnum adEnum) {
            isShowing = false;
            if (AdLog.isEnabled()) {
                AdLog.debug(adEnum.name() + ", Interstitial loaded");
            }
            resetState();
            markShown();
            // Success is recorded under currentUnitId, the unit set by the latest load attempt.
            recordLoaded(adEnum, currentUnitId);
        }

        /**
         * The base failure only logs and records; the retry decision lives in
         * AdResultNotifier.onFailed.
         */
        void onFailed(AdEnum adEnum, String errorMessage) {
            isShowing = false;
            if (AdLog.isEnabled()) {
                AdLog.warn(adEnum.name() + ", Interstitial failed. msg: " + errorMessage);
            }
            recordFailure(adEnum, currentUnitId);
        }

        void onDisplayed(AdEnum adEnum) {
            isShowing = true;

            int impressions = 0;
            // Impressions are counted only when a limit is configured and isAdmobLimited flags the
            // network; e.g. a stored count of 3 is written back as 4 and logged.
            if (AdConfig.admobImpressions > 0 && AdConfig2.isAdmobLimited(adEnum)) {
                final String key = statsKey();
                impressions = adStats.getImpressionCount(appContext, key) + 1;
                adStats.setImpressionCount(appContext, key, impressions);
            }

            if (AdLog.isEnabled()) {
                AdLog.debug(adEnum.name() + ", Interstitial opened, imps: " + impressions);
            }
            resetState(); // Stops the retry loop
            markShown();
            postDisplayed(adEnum);
        }

        /**
         * Clears loading but does not move the show clock.
         */
        void onDisplayError(AdEnum adEnum, String errorMessage) {
            if (AdLog.isEnabled()) {
                AdLog.debug(adEnum.name() + ", Interstitial is not opened");
            }
            resetState();
            postDisplayError(adEnum, errorMessage);
        }

        /**
         * Only the ADM fullscreen callback calls this, hence the fixed ADM name in the log.
         */
        void onImpression() {
            if (AdLog.isEnabled()) {
                AdLog.debug(ADM.name() + ", Interstitial impressions");
            }
            resetState(); // Stops the retry loop
            markShown();
        }

        /**
         * The key of the impression and click counts: the current unit id, or a shared key when
         * no unit id is set.
         */
        private String statsKey() {
            return currentUnitId != null && !currentUnitId.isEmpty() ? currentUnitId : "ad_unit_id";
        }

        void onClosed(AdEnum adEnum) {
            isShowing = false;

            int clicks = 0;
            // The click count is read only for the log line.
            if (AdConfig.interstitialMaxClick > 0) {
                final String key = statsKey();
                clicks = adStats.getClickCount(appContext, key);
            }

            if (AdLog.isEnabled()) {
                AdLog.debug(adEnum.name() + ", Interstitial closed, click: " + clicks);
            }
            resetState(); // Stops the retry loop
            markShown();
            postClosed(adEnum);
        }

        void onClicked(AdEnum adEnum) {
            // Clicks are stored only when a click limit is configured; the stored count is read,
            // raised by one and written back under statsKey.
            if (AdConfig.interstitialMaxClick > 0) {
                final String key = statsKey();
                adStats.setClickCount(appContext, key, adStats.getClickCount(appContext, key) + 1);
            }
            if (AdLog.isEnabled()) {
                AdLog.debug(adEnum.name() + ", Interstitial clicked");
            }
            resetState(); // Occurs when the user taps on a clickable ad. Stops the retry loop
            postClicked(adEnum);
        }

        private void postClicked(AdEnum adEnum) {
            // The listener is captured now, so a later show that replaces currentDisplayListener
            // does not redirect this event.
            final AdDisplayListener sr = currentDisplayListener;
            if (sr != null) {
                getHandler().post(() -> dispatchClicked(sr, adEnum));
            }
        }

        private static void dispatchClicked(AdDisplayListener sr, AdEnum adEnum) {
            try {
                sr.onIAdClicked(adEnum);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        private void postClosed(AdEnum adEnum) {
            final AdDisplayListener sr = currentDisplayListener;
            if (sr != null) {
                getHandler().post(() -> dispatchClosed(sr, adEnum));
            }
        }

        /**
         * The listener is dropped only after the close callback returns normally; an exception
         * leaves it in place.
         */
        private void dispatchClosed(AdDisplayListener sr, AdEnum adEnum) {
            try {
                sr.onIAdClosed(adEnum);
                currentDisplayListener = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        private void postDisplayed(AdEnum adEnum) {
            final AdDisplayListener sr = currentDisplayListener;
            if (sr != null) {
                getHandler().post(() -> dispatchDisplayed(sr, adEnum));
            }
        }

        private static void dispatchDisplayed(AdDisplayListener sr, AdEnum adEnum) {
            try {
                sr.onIAdDisplayed(adEnum);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        private void postDisplayError(AdEnum adEnum, String errorMessage) {
            final AdDisplayListener sr = currentDisplayListener;
            if (sr != null) {
                getHandler().post(() -> dispatchDisplayError(sr, adEnum, errorMessage));
            }
        }

        private static void dispatchDisplayError(AdDisplayListener sr, AdEnum adEnum, String errorMessage) {
            try {
                sr.onIAdDisplayError(adEnum, errorMessage);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds chain control on top of the base bookkeeping: success notifies the load listener, and
     * failure either posts the next network or reports the final failure.
     */
    private class AdResultNotifier extends BaseAdCallbacks {

        @Override
        public void onLoaded(AdEnum adEnum) {
            super.onLoaded(adEnum);
            notifyLoaded(adEnum);
        }

        @Override
        public void onFailed(AdEnum adEnum, String errorMessage) {
            super.onFailed(adEnum, errorMessage);

            // Retries only when more than one network is configured and fewer failures than
            // networks have occurred; with 3 networks the first two failures each post
            // loadNextNetwork, and the third resets index and retryCount and reports failure. With
            // one network retryCount is never raised and the first failure is final.
            final int configuredRetryCount = adConfig.getCount(true);
            final boolean canRetry = configuredRetryCount > 1 && ++retryCount < configuredRetryCount;
            if (canRetry) {
                getHandler().post(InterstitialAdManager.this::loadNextNetwork);
            } else {
                index = 0;
                retryCount = 0;
                notifyLoadFailed(adEnum, errorMessage);
            }
        }

        private void notifyLoadFailed(AdEnum adEnum, String errorMessage) {
            // Clearing the loading flag lets the next load or scheduled reload start.
            resetState();
            // Read under the lock so a concurrent load call cannot swap the listener midway; the
            // captured listener is posted, not the field.
            synchronized (lock) {
                final AdLoadListener2 listener = loadListener;
                if (listener != null) {
                    getHandler().post(() -> dispatchLoadFailed(listener, adEnum, errorMessage));
                }
            }
        }

        private void notifyLoaded(AdEnum adEnum) {
            resetState();
            synchronized (lock) {
                final AdLoadListener2 listener = loadListener;
                if (listener != null) {
                    getHandler().post(() -> dispatchLoaded(listener, adEnum));
                }
            }
        }

        /**
         * The listener is cleared after a normal return, so one load reports once; a throwing
         * listener stays set.
         */
        private void dispatchLoaded(AdLoadListener2 listener, AdEnum adEnum) {
            try {
                listener.onAdLoaded(adEnum);
                loadListener = null;
            } catch (Throwable ignore) {
            }
        }

        /**
         * The failure callback follows the same clearing rule as dispatchLoaded.
         */
        private void dispatchLoadFailed(AdLoadListener2 listener, AdEnum adEnum, String errorMessage) {
            try {
                listener.onAdFailedToLoad(adEnum, errorMessage);
                loadListener = null;
            } catch (Throwable ignore) {
            }
        }
    }
}
