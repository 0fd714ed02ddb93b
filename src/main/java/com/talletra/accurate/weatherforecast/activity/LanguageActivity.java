/*
 * Language picker that, once a language is chosen, forwards the launching intent's action, fm_data
 * bundle and LOCATION_CITY to OnboardActivity when isIntroScreen() is false, or to MainActivity
 * otherwise, and then finishes. The intro overrides ignore their arguments and always ask the base
 * class with false. onRestartApp shows an interstitial whose close is handled by AdCloseListener.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.langsupport.AppLanguageActivity;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import unnamed.LanguageFlags;
import unnamed.StatusBarHelper;

public class LanguageActivity extends AppLanguageActivity {

    @Override
    protected boolean getOldAdLangUI() {
        return LanguageFlags.OLD_AD_LANG_UI;
    }

    @Override
    public boolean isIntroScreen() {
        return super.isIntroScreen();
    }

    /**
     * The incoming flag is ignored; the base check always runs with false.
     */
    @Override
    public boolean isRequestShowIntro(boolean suppressIntro) {
        return super.isRequestShowIntro(false);
    }

    /**
     * The incoming flag is ignored; the base check always runs with false.
     */
    @Override
    public boolean isShowPageIntroNativeFull(boolean showNative) {
        return super.isShowPageIntroNativeFull(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.apply(this);
    }

    @Override
    protected boolean isAutoItemSupport() {
        return true;
    }

    @Override
    protected void onStartActivity() {
        Intent intent = getIntent();
        String action = intent != null ? intent.getAction() : null;
        Bundle fmData = intent != null ? intent.getBundleExtra("fm_data") : null;
        LocationCity locationCity = intent != null ? intent.getParcelableExtra("LOCATION_CITY")
 : null;

        if (!isIntroScreen()) {
            // Only the onboarding route also receives EXTRA_AD_SHOWED, taken from isAdShowed().
            startActivity(new Intent(this, OnboardActivity.class).setAction(action).putExtra("fm_data", fmData).putExtra("LOCATION_CITY", locationCity).putExtra("EXTRA_AD_SHOWED", isAdShowed()));
        } else {
            startActivity(new Intent(this, MainActivity.class).setAction(action).putExtra("fm_data", fmData).putExtra("LOCATION_CITY", locationCity));
        }
        finish();
    }

    @Override
    protected void onRestartApp() {
        // After the ad closes, AdCloseListener restarts MainActivity in a cleared task and
        // finishes this activity.
        showInterstitialAd(new AdCloseListener(this));
    }
}
