/*
 * Starts the Vungle SDK at most once per reset. An atomic flag lets only the first call with a
 * non-null context go on, and resetInitializeSDK clears it so the next call tries again. Init also
 * needs a usable app id and an SDK not yet initialized, and its results are only logged.
 */
package com.android.ads.bridge.liftoff;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vungle.ads.VungleError;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfig2;
import unnamed.AdLog;
import unnamed.AdConfig;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VunglePrivacySettings;
import com.vungle.ads.VungleAds;

public class LiftOffSdk {
    public static final int DEFAULT_VALUE = 0;
    private static final AtomicBoolean isInitializeCalled = new AtomicBoolean(false);

    public static void initLiftOffSdk(Context context) {
        // getAndSet is atomic, so concurrent callers cannot both pass; the flag stays set even
        // when init is skipped or fails.
        if (context == null || isInitializeCalled.getAndSet(true)) return;
        try {
            if (!VungleAds.isInitialized() && AdConfig2.isUsableValue(AdConfig.vungleAppId)) {
                VungleAds.init(context, AdConfig.vungleAppId, new InitializationListener() {
                    @Override
                    public void onSuccess() {
                        if (AdLog.isEnabled()) {
                            AdLog.debug("VungleAds initialized, version: " + VungleAds.getSdkVersion());
                        }
                    }

                    @Override
                    public void onError(@NonNull VungleError error) {
                        if (AdLog.isEnabled()) {
                            AdLog.error("Failed to init VungleAds, code: " + error.getCode() + ", message: " + error.getLocalizedMessage());
                        }
                    }
                });
                // Privacy flags are set right after init is requested, without waiting for
                // onSuccess.
                VunglePrivacySettings.setGDPRStatus(true, "v1.0.0");
                VunglePrivacySettings.setCCPAStatus(true);
            }

        } catch (Throwable t) {
            if (AdLog.isEnabled()) {
                AdLog.error("Failed to init VungleAds, exception:  " + t.getMessage());
            }
        }
    }

    public static void resetInitializeSDK() {
        isInitializeCalled.set(false);
    }
}
