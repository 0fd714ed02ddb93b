/*
 * Loads batches of native ads into a per-activity list and hands them out in rotation for
 * list-style display, with fallback across ad networks and across comma-separated unit ids.
 * loadNativeAdsManager picks a network from the display controller by adRecyclerIndex. For the ADM
 * network it calls loadAdmUnifiedNativeAdManager, which splits the unit ids and calls
 * requestNativeAds for each id in turn, moving to the next id on error. Loaded ads are appended to
 * mAdItems, and the shared FallbackAdListener either resets the rotation on success or retries
 * with the next network. A static map shared by all instances also stores ad objects by tag.
 */
package androidx.appcompat.app;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.mad.model.NativeMAdDetails;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.ads.bridge.pangle.format.PangleNativeBanner;

import unnamed.AdAttributeUtils;
import unnamed.AdAttributes;
import unnamed.AdBannerLoader;
import unnamed.AdConfig;
import unnamed.AdConfig2;
import unnamed.AdDisplayController;
import unnamed.AdListHelper;
import unnamed.AdLoadListener;
import unnamed.AdLog;
import unnamed.AdSequenceConfig;
import unnamed.AdUnitIds;
import unnamed.AdUnitResolver;
import unnamed.NativeAdRenderer;
import unnamed.NativeAdSize;

public class NativeAdRecyclerActivity extends FlexAdActivity {
    public static final String AD_KEY_INTRO1 = "intro1";
    public static final String AD_KEY_INTRO2 = "intro2";
    public static final String AD_KEY_INTRO3 = "intro3";
    public static final String AD_KEY_LANGUAGE1 = "language1";
    public static final String AD_KEY_LANGUAGE2 = "language2";
    public static final String AD_KEY_LANGUAGE3 = "language3";
    public static final String AD_KEY_FULL_NATIVE = "intro_full_native";

    /**
     * Static, so tagged ads stored here outlive any single activity and are visible to every
     * instance; each access is wrapped in a synchronized block on the map.
     */
    private static final Map<String, Object> adMapper = new ConcurrentHashMap<>();

    /**
     * Filled by loader callbacks and putAdItem, read in rotation by nativeAdObject, and released
     * and emptied in onDestroy.
     */
    private final List<Object> mAdItems = Collections.synchronizedList(new ArrayList<>());

    private AdLoader adLoader;
    /**
     * numberOfAds counts responses, both successes and failures, for the current batch. adPosition
     * is the next rotation index (starts at 0). adRecyclerIndex is the index of the next network
     * to try. adNetCount caches how many networks the controller offers.
     */
    private int numberOfAds, adPosition, adRecyclerIndex, adNetCount = 0;
    private int maxRequest;

    private final FallbackAdListener internalAdListener = new FallbackAdListener();

    /**
     * Appends the ad and reports the batch as loaded once maxRequest responses have arrived or the
     * loader has stopped loading. For example, with maxRequest 3 the third response resets the
     * counter, drops the loader and fires onAdsLoaded exactly once.
     */
    private void handleLoadedNativeAd(int maxRequest, AdRecyclerListener listener, NativeAd ad) {
        mAdItems.add(ad);

        numberOfAds++;
        if (numberOfAds >= maxRequest || !(adLoader == null || adLoader.isLoading())) {
            numberOfAds = 0;
            adLoader = null;
            notifyAdsLoaded(listener);
        }
    }

    /**
     * Validates the unit id and the batch size (1 to 5), then builds an AdLoader whose success and
     * failure callbacks share the numberOfAds counter.
     */
    private void requestNativeAds(int maxRequest, String adUnitId, AdRecyclerListener listener) {
        if (TextUtils.isEmpty(adUnitId)) {
            notifyAdError(listener, "ADM (forUnifiedNativeAd): The Context or ViewGroup or Ad Unit Id must not be null");
        } else if (!AdConfig2.isUsableValue(adUnitId)) {
            notifyAdError(listener, "ADM (forUnifiedNativeAd): UnitId is not used");
        } else if (maxRequest < 1 || maxRequest > 5) {
            notifyAdError(listener, "ADM (forUnifiedNativeAd): maxRequest must be greater than 0 and less than 6");
        } else if (adLoader != null && adLoader.isLoading()) {
            if (AdLog.isEnabled()) {
                AdLog.info("Ad is loading or loaded [net: ADM, type: forNativeAd]");
            }
        } else {
            try {
                adLoader = new AdLoader.Builder(this, adUnitId).forNativeAd(nativeAd -> handleLoadedNativeAd(maxRequest, listener, nativeAd))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Failures count toward the same total as successes, so whichever
                                // response arrives last decides the outcome. If the last one
                                // fails, an error is reported even if earlier ads loaded into
                                // mAdItems.
                                numberOfAds++;
                                if (numberOfAds >= maxRequest || !(adLoader == null || adLoader.isLoading())) {
                                    numberOfAds = 0;
                                    adLoader = null;
                                    notifyAdError(listener, "ADM (forNativeAd): " + AdBannerLoader.describeError(loadAdError));
                                }
                            }

                            @Override
                            public void onAdOpened() {
                            }
                        }).build();

                // The counter is reset before loading so that responses from an earlier batch do
                // not count toward this one.
                numberOfAds = 0;
                // A single ad uses loadAd, and larger batches use loadAds with the requested
                // count.
                if (maxRequest == 1) {
                    adLoader.loadAd(AdBannerLoader.buildRequest(4));
                } else {
                    adLoader.loadAds(AdBannerLoader.buildRequest(4), maxRequest);
                }
            } catch (Throwable error) {
                notifyAdError(listener, "ADM (forNativeAd): " + error.getMessage());
            }
        }
    }

    private void notifyAdError(AdRecyclerListener listener, String errorMessage) {
        if (AdLog.isEnabled()) {
            AdLog.error("NativeAdRecyclerActivity, Ad Failed: " + errorMessage);
        }

        if (listener != null) {
            listener.onAdError(errorMessage);
        }
    }

    private void notifyAdsLoaded(AdRecyclerListener listener) {
        if (AdLog.isEnabled()) {
            AdLog.info("NativeAdRecyclerActivity, Ad loaded: forNativeAd");
        }

        if (listener != null) {
            listener.onAdsLoaded();
        }
    }

    public void clearAdMapper() {
        synchronized (adMapper) {
            try {
                adMapper.clear();
            } catch (Throwable ignored) {
            }
        }
    }

    @Nullable
    public Object getAdItem(String tag) {
        synchronized (adMapper) {
            try {
                // Returns null both for a missing tag and for any exception raised during the
                // lookup.
                return adMapper.containsKey(tag) ? adMapper.get(tag) : null;
            } catch (Throwable ignored) {
            }
            return null;
        }
    }

    public int getAdPosition() {
        return adPosition;
    }

    public int getNativeAdSize() {
        return mAdItems.size();
    }

    /**
     * Resolves the unit ids, falling back to the configured native id when none are given. The ids
     * string is split on commas, and each id is tried in order until one batch succeeds.
     */
    public void loadAdmUnifiedNativeAdManager(int maxRequest, @Nullable String adUnitIds, @Nullable AdRecyclerListener listener) {
        if (AdUnitResolver.isAdRequestBlocked(this)) {
            notifyAdError(listener, "Invalid ad request.");
            return;
        }

        final String[] unitIds;
        if (TextUtils.isEmpty(adUnitIds)) {
            String ids = getAdUnitId(AdConfig.admobNativeId, AdUnitIds.AP_ADMOB_NATIVE_ID);
            unitIds = ids.split(",");
        } else {
            unitIds = adUnitIds.split(",");
        }

        if (unitIds.length == 1) {
            requestNativeAds(maxRequest, unitIds[0], listener);
        } else {
            //Multiple Id Fallback
            final AtomicInteger requestIndex = new AtomicInteger(0);
            // requestIndex starts at 0, and this first call consumes index 0. With ids "a,b", an
            // error on a takes index 1 and retries b; an error on b takes index 2, which is not
            // below 2, so the error is forwarded to the caller.
            requestNativeAds(maxRequest, unitIds[requestIndex.getAndIncrement()], new AdRecyclerListener() {
                private void retryNextRequest(int maxRequest, String[] adUnitIds, int index) {
                    requestNativeAds(maxRequest, adUnitIds[index], this);
                }

                @Override
                public void onAdsLoaded() {
                    if (listener != null) {
                        listener.onAdsLoaded();
                    }
                }

                @Override
                public void onAdError(String errorMessage) {
                    int index = requestIndex.getAndIncrement();
                    if (index < unitIds.length) {
                        // The retry is posted so that it runs after the failing loader callback
                        // returns.
                        post(() -> retryNextRequest(maxRequest, unitIds, index));
                    } else if (listener != null) {
                        listener.onAdError(errorMessage);
                    }
                }
            });
        }
    }

    public void loadNativeAds(AdLoadListener listener) {
        loadNativeAds(null, listener);
    }

    public final void loadNativeAdsManager(int maxRequest, @Nullable AdRecyclerListener listener) {
        loadNativeAdsManager(adDisplay, maxRequest, null, listener);
    }

    /**
     * Returns the item at adPosition modulo the list size and then advances the position, so items
     * cycle. With 3 items and position 4, item 1 is returned. Returns null when the list is empty
     * or the position is negative.
     */
    public Object nativeAdObject() {
        if (!mAdItems.isEmpty() && adPosition > -1) {
            try {
                int position = adPosition;
                adPosition++;
                return mAdItems.get(position % mAdItems.size());
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        // Resetting the counter and dropping the loader stops any late callback from completing
        // the old batch against cleared state.
        numberOfAds = 0;
        adLoader = null;

        AdListHelper.release(mAdItems);
        mAdItems.clear();

        super.onDestroy();
    }

    /**
     * Returns false when the ad object is null or when rendering throws; the exception is logged
     * only.
     */
    public final boolean populateAdView(ViewGroup adContainer, NativeAdSize size, AdAttributes adAttributes, @Nullable Object adObject) {
        boolean populated = false;
        if (adObject != null) {
            try {
                populated = NativeAdRenderer.renderNativeAd(this,
                        adContainer, size, adAttributes, adObject);
            } catch (Throwable error) {
                if (AdLog.isEnabled()) {
                    AdLog.error("populateAdView: " + error.getMessage());
                }
            }
        }

        return populated;
    }

    /**
     * Takes the next ad in rotation, registers the container and renders into it. After a
     * successful render, objects of the listed reusable kinds stay in the list for later reuse,
     * while any other kind is removed after one display.
     */
    public final boolean populateNativeAdsManager(ViewGroup adContainer, NativeAdSize size, AdAttributes adAttributes) {
        Object adObject = nativeAdObject();
        if (adObject != null) {
            putAdContainer(adContainer);
            if (populateAdView(adContainer, size, adAttributes, adObject)) {
                try {
                    if (!((adObject instanceof NativeAd) || (adObject instanceof AdView) || (adObject instanceof NativeMAdDetails) || PangleNativeBanner.isPAGNativeAd(adObject))) {
                        removeAdItem(adObject);
                    }
                } catch (Throwable ignored) {
                }
                return true;
            }
        }

        return false;
    }

    public boolean putAdItem(String tag, Object adObject) {
        synchronized (adMapper) {
            try {
                adMapper.put(tag, adObject);
                return true;
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    public boolean removeAdItem(Object adObject) {
        if (adObject != null) {
            try {
                return mAdItems.remove(adObject);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    /**
     * Removes each given tag from the shared map and returns true if at least one tag had a value.
     */
    public boolean removeAdItems(String... positions) {
        synchronized (adMapper) {
            boolean removed = false;
            if (positions != null) {
                for (String p : positions) {
                    try {
                        Object object = adMapper.remove(p);
                        removed |= object != null;
                    } catch (Throwable ignored) {
                    }
                }
            }
            return removed;
        }
    }

    /**
     * Renders into a new off-screen FrameLayout, which is never attached, through
     * displayCustomNativeAdToView.
     */
    public void loadNativeAds(@Nullable String adUnitId, AdLoadListener listener) {
        ViewGroup adContainer = new FrameLayout(this);
        displayCustomNativeAdToView(adContainer, new AdAttributeUtils().setAdUnitId(adUnitId), listener);
    }

    public final void loadNativeAdsManager(int maxRequest, @Nullable AdEnum adNetwork, @Nullable AdRecyclerListener listener) {
        loadNativeAdsManager(adDisplay, maxRequest, adNetwork, listener);
    }

    /**
     * Removes by index only within bounds and returns true when a non-null item was removed.
     */
    public boolean removeAdItem(int adPosition) {
        boolean result = false;
        if (adPosition >= 0 && adPosition < mAdItems.size()) {
            try {
                Object object = mAdItems.remove(adPosition);
                result = (object != null);
            } catch (Throwable ignored) {
            }
        }

        return result;
    }

    /**
     * Entry point for network fallback. Each call tries the network at adRecyclerIndex and
     * advances the index, and FallbackAdListener calls back into this method until the networks
     * run out.
     */
    public final void loadNativeAdsManager(AdDisplayController adDisplayController,
                                           int maxRequest,
                                           AdEnum adNetwork,
                                           AdRecyclerListener listener) {
        if (AdUnitResolver.isAdRequestBlocked(this)) {
            notifyAdError(listener, "Invalid ad request.");
            return;
        }

        this.maxRequest = maxRequest;

        if (adDisplayController != null) {
            AdSequenceConfig.getInstance().register(this);

            // The network count is computed only while it is zero and is then kept for this
            // instance; it is forced to at least 1.
            adNetCount = adNetCount > 0 ? adNetCount : adDisplayController.getAdNetworkCount(false);
            adNetCount = adNetCount > 0 ? adNetCount : 1;

            AdEnum mAdNetwork = adDisplayController.getAdNetwork(adRecyclerIndex, false);
            if (!AdEnum.verifyAdNetwork(mAdNetwork)) {
                notifyAdError(listener, mAdNetwork.name() + " not found.");
            } else if (maxRequest < 1) {
                notifyAdError(listener, "maxRequest must be greater than 0 and less than 6");
            } else if (adNetwork != null && adNetwork == mAdNetwork) {// The given network is skipped and the next one is tried
                internalAdListener.adDisplay = adDisplayController;
                internalAdListener.adNetwork = adNetwork;
                internalAdListener.listener = listener;

                adRecyclerIndex++;

                notifyAdError(internalAdListener, mAdNetwork.name() + ": ad ignored");
            } else {
                internalAdListener.adDisplay = adDisplayController;
                internalAdListener.adNetwork = adNetwork;
                internalAdListener.listener = listener;

                adRecyclerIndex++;

                if (AdLog.isEnabled()) {
                    AdLog.info("NativeAdRecyclerActivity, Ad is loading [net: " + mAdNetwork.name() + ", type: NativeAdRecycler]");
                }

                // Only ADM actually loads ads. Any other network produces an error that is routed
                // through the fallback listener to the next network.
                if (mAdNetwork == AdEnum.ADM) {
                    loadAdmUnifiedNativeAdManager(maxRequest, null, internalAdListener);
                } else {
                    notifyAdError(internalAdListener, mAdNetwork.name() + ": not supported");
                }
            }
        } else {
            notifyAdError(listener, "BaseAdDisplay must be not null");
        }
    }

    /**
     * Appends the object to the rotation list and returns false for null or when the add throws.
     */
    public boolean putAdItem(Object adObject) {
        if (adObject != null) {
            try {
                return mAdItems.add(adObject);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    public interface AdRecyclerListener {
        void onAdsLoaded();

        void onAdError(String errorMessage);
    }

    /**
     * A single shared instance whose fields are overwritten on every loadNativeAdsManager call, so
     * it always reports to the most recent caller's listener.
     */
    private class FallbackAdListener implements AdRecyclerListener {
        private AdDisplayController adDisplay;
        private AdEnum adNetwork;
        private AdRecyclerListener listener;

        @Override
        public void onAdsLoaded() {
            // On success the rotation restarts at the first ad and the next load starts again from
            // the first network.
            adPosition = 0;
            adRecyclerIndex = 0;

            if (listener != null) {
                listener.onAdsLoaded();
            }
        }

        @Override
        public void onAdError(String errorMessage) {
            // Retries while networks remain. With adNetCount 2, a failure at index 1 retries; a
            // failure at index 2 resets the index to 0 and reports the error.
            if (adRecyclerIndex < adNetCount) {
                loadNativeAdsManager(adDisplay, maxRequest, adNetwork, listener);
            } else {
                adRecyclerIndex = 0;
                if (listener != null) {
                    listener.onAdError(errorMessage);
                }
            }
        }
    }
}
