/*
 * Runs the launch screen. When the splash load completes, it waits in the background for remote
 * config, preloads the native ads of the screen that comes next and starts the timeout timer. When
 * the splash ends, it routes to the language picker, onboarding or the main screen, forwarding the
 * launch intent's action, fm_data bundle and city. The static SplashFlags.oldLangIntro flag turns
 * off the interstitial and splash ad unit ids and the first-page native preloads.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.SplashOpenAdActivity;
import androidx.appcompat.app.langsupport.AppLanguageActivity;
import androidx.appcompat.app.langsupport.AppLanguageUtil;
import androidx.appcompat.mad.widget.FrameAdLayout;

import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.services.WeatherService;

import java.util.Arrays;
import java.util.List;

import androidx.activity.OnBackPressedCallback;
import unnamed.IdRes;
import unnamed.NativeAdPreloader;
import unnamed.RemoteConfig;
import unnamed.SplashBinding;
import unnamed.SplashFlags;
import unnamed.StatusBarHelper;
import unnamed.TaskRunner;

public class SplashActivity extends SplashOpenAdActivity {

    private SplashBinding binding;

    @Override
    public boolean isIntroScreen() {
        return super.isIntroScreen();
    }

    /**
     * The force argument is ignored; the superclass is always asked with false.
     */
    @Override
    public boolean isShowPageIntroNativeFull(boolean force) {
        return super.isShowPageIntroNativeFull(false);
    }

    @Override
    public boolean isLanguageABTesting(boolean onboardLanguage) {
        return super.isLanguageABTesting(onboardLanguage);
    }

    @Override
    public boolean isRequestShowIntro(boolean defValue) {
        // Passes false whatever defValue the caller gives.
        return super.isRequestShowIntro(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An enabled callback that does nothing consumes the back press, so back cannot leave the
        // splash screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {

            @Override
            public void handleOnBackPressed() {
                // Back is ignored on the splash screen
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on each resume with the current intent, so it may receive the same intent several
        // times.
        WeatherService.handleNotificationIntent(this, getIntent());
    }

    @Override
    protected void onSplashLoadCompleted() {
        super.onSplashLoadCompleted();
        // Set oldLangIntro flag and start background loading
        SplashFlags.oldLangIntro = isOldLangIntro(true);
        // The flag is set before the background load starts because preloadNativeAds and the ad
        // unit getters read it.
        startBackgroundLoad();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // When a language was saved, the base context gets that locale before super, so this
        // activity's resources resolve in it.
        if (AppLanguageUtil.isLanguage(newBase)) {
            String lang = AppLanguageUtil.getLanguage(newBase);
            Context context = AppLanguageUtil.applyNewLocale(newBase, lang);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }

    }

    @Override
    protected void onSplashFinished() {
        if (isLanguageFrequency()) {
            // Runs before the isLanguage check below, so whatever it changes is seen by the
            // routing.
            AppLanguageUtil.disableLanguage(this);
        }
        Intent receiver = getIntent();
        String action = receiver != null ? receiver.getAction() : null;
        // The action, fm_data bundle and city are read with null guards and passed to whichever
        // screen opens next.
        Bundle fmData = receiver != null ? receiver.getBundleExtra("fm_data") : null;
        LocationCity city = receiver != null ? receiver.getParcelableExtra("LOCATION_CITY") : null;
        if (AppLanguageUtil.isLanguage(this)) {
            // With a saved language, onboarding opens if isIntroScreen is false and the main
            // screen if it is true; only onboarding gets EXTRA_AD_SHOWED.
            if (!isIntroScreen()) {
                startActivity(new Intent(this, OnboardActivity.class).setAction(action).putExtra("fm_data", fmData).putExtra("LOCATION_CITY", city).putExtra("EXTRA_AD_SHOWED", isAdShowed()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            } else {
                startActivity(new Intent(this, MainActivity.class).setAction(action).putExtra("fm_data", fmData).putExtra("LOCATION_CITY", city).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else if (isLanguageABTesting(false)) {
            // Without a saved language and with isLanguageABTesting(false) true, the language
            // picker opens through AppLanguageActivity with the ad-shown state.
            AppLanguageActivity.startActivityLanguage(this, new Intent(this, LanguageActivity.class).setAction(action).putExtra("fm_data", fmData).putExtra("LOCATION_CITY", city), isAdShowed());
        } else if (!isIntroScreen()) {
            startActivity(new Intent(this, OnboardActivity.class).setAction(action).putExtra("fm_data", fmData).putExtra("LOCATION_CITY", city).putExtra("EXTRA_AD_SHOWED", isAdShowed()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } else {
            startActivity(new Intent(this, MainActivity.class).setAction(action).putExtra("fm_data", fmData).putExtra("LOCATION_CITY", city).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        // The splash always finishes after starting the next screen, so it does not stay on the
        // back stack.
        finish();
    }

    @Override
    protected void initContentView() {
        binding = SplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarHelper.apply(this);
    }

    @Override
    protected boolean enableFirebaseTracking() {
        return super.enableFirebaseTracking();
    }

    @Override
    protected void initAdInstance() {
        super.initAdInstance();
    }

    private void preloadNativeAds() {
        // Preload the native ads of the next screen
        if (isLanguageABTesting(false) && (isLanguageFrequency() || !AppLanguageUtil.isLanguage(this))) {
            if (!SplashFlags.oldLangIntro) {
                NativeAdPreloader.getInstance().preload(this, "lang1", getNativeLanguageUnitId(), null);
                NativeAdPreloader.getInstance().preload(this, "lang2", getNativeLanguage2UnitId(), null);
            }
        } else if (!isIntroScreen()) {
            if (!SplashFlags.oldLangIntro) {
                NativeAdPreloader.getInstance().preload(this, "ob1", getNativeIntroUnitId(), null);
            }
            // ob_full is preloaded even when oldLangIntro is set, unlike ob1.
            NativeAdPreloader.getInstance().preload(this, "ob_full", getNativeFullIntroUnitId(), null);
        }
        // The timeout timer starts only here, after the config wait and the preloads.
        startTimeoutTimer();
    }

    private void waitForInitAndNavigate() {
        // The remote config fetch starts before the wait, so it can complete while isRemoteConfigActivated() is polled.
        RemoteConfig.INSTANCE.init(SplashActivity.this);
        int c = 0;
        // The wait ends when isRemoteConfigActivated() returns true or after five seconds.
        while (!isRemoteConfigActivated() && c < 5) {
            try {
                Thread.sleep(1000);
            } catch (Throwable ignored) {
            }
            // c counts one-second sleeps, so the loop stops after the fifth even if config never
            // activates; an interrupted sleep still counts.
            c++;
        }
        postSync(this::preloadNativeAds);
    }

    private void startBackgroundLoad() {
        TaskRunner.getInstance().execute(this::waitForInitAndNavigate);
    }

    @Override
    protected void loadAds() {
        FrameAdLayout ad = findViewById(IdRes.frameAdContainer);
        if (ad != null) {
            displayBannerSplash(ad);
        }
    }

    @Override
    protected boolean shouldStartTimeout() {
        // Returns false; the timer is started explicitly from preloadNativeAds once the config
        // wait ends.
        return false;
    }

    @Override
    protected List getDefaultPriorityNative() {
        // Native ad sources in priority order, ADM first and MAD last.
        return Arrays.asList(AdEnum.ADM, AdEnum.PANGLE, AdEnum.LIFTOFF, AdEnum.UNITY, AdEnum.MAD);
    }

    @Override
    protected String getAdMobInterAdUnitIds() {
        // When oldLangIntro is set, no interstitial unit id is returned; the splash unit getter
        // below does the same.
        if (SplashFlags.oldLangIntro) {
            return null;
        }
        return super.getAdMobInterAdUnitIds();
    }

    @Override
    protected String getSplashAdUnitId() {
        if (SplashFlags.oldLangIntro) {
            return null;
        }
        return super.getSplashAdUnitId();
    }
}
