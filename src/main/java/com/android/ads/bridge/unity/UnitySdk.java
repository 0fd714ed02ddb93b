/*
 * Starts the Unity Ads SDK at most once per reset, then writes consent metadata to Unity Ads. A
 * static atomic flag guards initUnitySdk, and resetInitializeSDK clears it so the next call runs
 * again. The outcome of initialization is only logged, through the listener, and only when AdLog
 * is enabled.
 */
package com.android.ads.bridge.unity;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfig2;
import unnamed.AdLog;
import unnamed.AdConfig;

public class UnitySdk {

    public static final int DEFAULT_STATE = 0;

    /**
     * UnityAds Initialize Singleton pattern, Execute only once until reset
     */
    private static final AtomicBoolean isInitializeCalled = new AtomicBoolean(false);

    public static void initUnitySdk(final Context context) {

        // A null context returns before getAndSet runs, so it does not use up the flag. Any other
        // call sets the flag first, so later calls return even if this one stops early below.
        if (context == null || isInitializeCalled.getAndSet(true)) {
            return;
        }

        try {
            /* UnityAds initialize */
            if (!UnityAds.isSupported() || UnityAds.isInitialized()
                    || !AdConfig2.isUsableValue(AdConfig.unityGameId)) {
                // Returning here still leaves the flag set. After an unsupported device, an SDK
                // that is already initialized or an unusable game ID, nothing retries until
                // resetInitializeSDK is called.
                return;
            }

            UnityAds.initialize(context, AdConfig.unityGameId,
                    new IUnityAdsInitializationListener() {

                        @Override
                        public void onInitializationComplete() {
                            if (AdLog.isEnabled()) {
                                AdLog.log("UnityAds initialized, version: " + UnityAds.getVersion());
                            }
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.
                                UnityAdsInitializationError unityAdsInitializationError, String s) {
                            if (AdLog.isEnabled()) {
                                AdLog.log("Failed to init UnityAds, msg: " + unityAdsInitializationError.name());
                            }
                        }
                    }
            );

            /* Grant GDPR and privacy consent */
            final MetaData metaData = new MetaData(context);
            // Both consent keys are set to true and committed right after initialize is issued,
            // without waiting for the listener to report a result.
            metaData.set("gdpr.consent", Boolean.TRUE);
            metaData.set("privacy.consent", Boolean.TRUE);
            metaData.commit();
        } catch (Throwable e) {
            if (AdLog.isEnabled()) {
                // An exception from initialize or from the metadata calls ends the method here and
                // is only logged.
                AdLog.log("Failed to init UnityAds, exception:" + e.getMessage());
            }
        }
    }

    public static void resetInitializeSDK() {
        isInitializeCalled.set(false);
    }
}
