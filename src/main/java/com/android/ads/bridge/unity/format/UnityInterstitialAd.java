/*
 * Wraps loading and showing of Unity Ads full-screen ads behind the InterstitialAdBase interface.
 * loadAd starts a load timeout and calls UnityAds.load with a shared load listener. That listener
 * records the loaded placement and sets isAdLoaded, which show checks before it calls
 * UnityAds.show with its own show timeout. Both timeouts call the same listener methods as real
 * SDK errors, passing a TIMEOUT code. Caller listeners are copied to locals before use and their
 * exceptions are swallowed, so clearing them in adDestroy only stops later notifications.
 */
package com.android.ads.bridge.unity.format;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.ads.AdEnum;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import unnamed.AdConfig2;
import unnamed.AdDisplayListener;
import unnamed.AdLoadListener2;
import unnamed.InterstitialAdBase;
import unnamed.SafeAdLoader;
import unnamed.TimeoutCallback;

public class UnityInterstitialAd extends InterstitialAdBase {

    /**
     * Only a load success sets this flag. Load failure, show (before it calls the SDK) and
     * adDestroy all clear it, so one load allows one show.
     */
    private boolean isAdLoaded;
    /**
     * Set by loadAd and passed as the placement in the timeout callbacks' failure reports.
     */
    private String placementId = "";
    private AdLoadListener2 loadAdListener;
    private AdDisplayListener showAdListener;

    /**
     * The callback reads unityAdsLoadListener when it fires, after construction, so the field
     * being declared later causes no problem. A load timeout clears isAdLoaded and reports "code:
     * TIMEOUT" to the load listener.
     */
    private final SafeAdLoader safeAdLoader = SafeAdLoader.forLoad(new TimeoutCallback() {
        public void onTimeout(String msg) {
            unityAdsLoadListener.onUnityAdsFailedToLoad(placementId, UnityAds.UnityAdsLoadError.TIMEOUT, msg);
        }
    });


    /**
     * A show timeout goes through onUnityAdsShowFailure, so the caller gets a display error
     * followed by a close.
     */
    private final SafeAdLoader safeAdShower = SafeAdLoader.forShow(new TimeoutCallback() {
        public void onTimeout(String msg) {
            unityAdsShowListener.onUnityAdsShowFailure(placementId, UnityAds.UnityAdsShowError.TIMEOUT, msg);
        }
    });

    private final MyIUnityAdsLoadListener unityAdsLoadListener = new MyIUnityAdsLoadListener();

    private final IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowStart(String s) {
            // The start of the display is the point that ends the show timeout.
            safeAdShower.cancel();
            final AdDisplayListener adDisplayListener = showAdListener;
            if (adDisplayListener != null) {
                try {
                    adDisplayListener.onIAdDisplayed(AdEnum.UNITY);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            final AdDisplayListener adDisplayListener = showAdListener;
            if (adDisplayListener != null) {
                try {
                    adDisplayListener.onIAdClicked(AdEnum.UNITY);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            final AdDisplayListener adDisplayListener = showAdListener;
            if (adDisplayListener != null) {
                try {
                    adDisplayListener.onIAdClosed(AdEnum.UNITY);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            safeAdShower.cancel();
            final AdDisplayListener adDisplayListener = showAdListener;
            if (adDisplayListener != null) {
                try {
                    adDisplayListener.onIAdDisplayError(AdEnum.UNITY, s1);
                    // The close follows the error, the same pair that show sends when nothing is
                    // loaded.
                    adDisplayListener.onIAdClosed(AdEnum.UNITY);
                } catch (Throwable ignored) {

                }
            }
        }
    };

    @Override
    public void loadAd(Context context, String adUnitId, AdLoadListener2 adLoadListener) {
        // An unusable ID fails at once, without starting the timer or storing the listener.
        if (AdConfig2.isUsableValue(adUnitId)) {
            try {
                // The timer starts before the listener is stored and load is called, so the
                // timeout covers the whole request.
                safeAdLoader.start();

                this.placementId = adUnitId;
                this.loadAdListener = adLoadListener;
                // Invoke load
                UnityAds.load(adUnitId, unityAdsLoadListener);
            } catch (Throwable e) {
                safeAdLoader.cancel();
                try {
                    if (adLoadListener != null) {
                        adLoadListener.onAdFailedToLoad(AdEnum.UNITY, "UNITY (Interstitial): " + e.getMessage());
                    }
                } catch (Throwable ignored) {
                }
            }
        } else {
            try {
                if (adLoadListener != null) {
                    adLoadListener.onAdFailedToLoad(AdEnum.UNITY, "UNITY (Interstitial): UnitID has not been configured or Invalid");
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return isAdLoaded;
    }

    @Override
    public void show(Activity activity, AdDisplayListener showAdListener) {
        try {
            if (isLoaded()) {

                safeAdShower.start();

                // Cleared before the SDK call, so a second show cannot reuse the same loaded ad,
                // even if this show fails.
                isAdLoaded = false;

                this.showAdListener = showAdListener;

                // Uses the placement the load success reported, not the ID passed to loadAd.
                UnityAds.show(activity, unityAdsLoadListener.placementId, unityAdsShowListener);
            } else {
                try {
                    if (showAdListener != null) {
                        showAdListener.onIAdDisplayError(AdEnum.UNITY, "Ad load failed");
                        showAdListener.onIAdClosed(AdEnum.UNITY);
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable e) {
            safeAdShower.cancel();
            try {
                if (showAdListener != null) {
                    showAdListener.onIAdDisplayError(AdEnum.UNITY, e.toString());
                    showAdListener.onIAdClosed(AdEnum.UNITY);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void adDestroy() {
        // Only state is cleared here. A later SDK or timeout callback finds null listeners and
        // notifies no one.
        isAdLoaded = false;
        loadAdListener = null;
        showAdListener = null;
    }

    public static boolean isInitSuccess() {
        boolean result = false;
        try {
            // True only when the device is supported and the SDK reports itself initialized; any
            // Throwable gives false.
            result = UnityAds.isSupported() && UnityAds.isInitialized();
        } catch (Throwable ignored) {
        }
        return result;
    }

    private class MyIUnityAdsLoadListener implements IUnityAdsLoadListener {

        /**
         * Shadows the outer placementId. It holds the ID the SDK confirmed as loaded, and show
         * uses it.
         */
        private String placementId;

        @Override
        public void onUnityAdsAdLoaded(String s) {
            safeAdLoader.cancel();

            this.placementId = s;
            // Set after the timer is cancelled, so show can proceed as soon as the caller hears
            // onAdLoaded.
            isAdLoaded = true;

            /* Load ad success then notify the load listener */
            final AdLoadListener2 adLoadListener = loadAdListener;
            if (adLoadListener != null) {
                try {
                    adLoadListener.onAdLoaded(AdEnum.UNITY);
                } catch (Throwable ignored) {
                }
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            safeAdLoader.cancel();

            isAdLoaded = false;

            /* Load failed then notify the load listener */
            final AdLoadListener2 adLoadListener = loadAdListener;
            if (adLoadListener != null) {
                try {
                    adLoadListener.onAdFailedToLoad(AdEnum.UNITY, "code: " + unityAdsLoadError + ", msg: " + s1);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
