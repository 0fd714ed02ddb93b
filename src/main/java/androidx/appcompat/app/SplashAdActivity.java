/*
 * Splash-screen activity that sets up ads in stages. Default initialization logs install events
 * and loads the ad config, and instance initialization reads saved config from preferences and
 * requests consent. Mobile ads start at most once, either right away or after consent finishes.
 * When consent finishes, it also creates a SplashAdDisplay and loads an interstitial.
 */
package androidx.appcompat.app;

import android.os.Build;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdConfig2;
import unnamed.AdLog;
import unnamed.InstallChecker;
import unnamed.SplashAdDisplay;

public class SplashAdActivity extends CleverAdActivity {
    /**
     * Guards initMobileAdsOnce, because both initMobileAds and the consent callback can reach it.
     */
    private final AtomicBoolean mobileAdsStarted = new AtomicBoolean(false);

    /**
     * Logs an installed event with the device model, plus a skip-ad event when the checker also
     * says ads should be skipped.
     */
    private void logInstallEvents() {
        if (InstallChecker.INSTANCE.isInstalled(this)) {
            Bundle bundle = new Bundle();
            bundle.putString("model", Build.MODEL);
            logEvent("app_gad_installed", bundle);

            if (InstallChecker.INSTANCE.shouldSkipAd()) {
                bundle = new Bundle();
                bundle.putString("model", Build.MODEL);
                logEvent("app_gad_skip_ad", bundle);
            }
        }
    }

    protected final void initMobileAdsOnce() {
        // getAndSet lets only the first caller register and load ads.
        if (mobileAdsStarted.getAndSet(true)) {
            return;
        }

        AdApplication.register(this);
        loadAds();
    }

    /**
     * The default implementation only logs; subclasses override it to load their ads.
     */
    protected void loadAds() {
        if (AdLog.isEnabled()) {
            AdLog.info("Load an ad (Native, Banner, Interstitial, AOA, RewardedAd...)");
        }
    }

    @Override
    protected final void applyDefaultAdDebugMode() {
        super.applyDefaultAdDebugMode();
    }

    @Override
    protected List getDefaultPriorityInterstitial() {
        // Interstitials use the same network priority list as native ads.
        return getDefaultPriorityNative();
    }

    @Override
    protected List getDefaultPriorityNative() {
        return super.getDefaultPriorityNative();
    }

    @Override
    protected void initAdDefault() {
        super.initAdDefault();

        logInstallEvents();
        initAdConfig();
    }

    @Override
    protected void initAdInstance() {
        AdConfig2.loadFromPrefs(this);

        requestGatherConsent();
    }

    @Override
    protected void initMobileAds(boolean alwaysInit) {
        // Starts ads now when forced or when consent cannot be requested; otherwise startup waits
        // for onRequestEUConsentFinished.
        if (alwaysInit || !canRequestConsent()) {
            initMobileAdsOnce();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRequestEUConsentFinished() {
        // Mobile ads are started before the splash display is created and asked to load the
        // interstitial.
        initMobileAdsOnce();

        adDisplay = new SplashAdDisplay(this);
        adDisplay.loadInterstitial(this, isPreloadInterstitial(), null);
    }
}
