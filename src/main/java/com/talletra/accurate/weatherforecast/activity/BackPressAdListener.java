/*
 * Closes the settings screen after an interstitial ad is dismissed. It returns RESULT_OK when
 * SettingsActivity.hasUnsavedChanges finds a changed unit. The qualified settingsActivity.super()
 * call ties the inherited inner callback to that activity instance.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.app.Activity;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

class BackPressAdListener extends AdActivity.TrackedInterstitialCallback {
    final SettingsActivity settingsActivity;

    BackPressAdListener(SettingsActivity settingsActivity) {
        settingsActivity.super();
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onIAdClosed(AdEnum adEnum) {
        if (settingsActivity.hasUnsavedChanges()) {
            settingsActivity.setResult(Activity.RESULT_OK);
        }
        settingsActivity.finish();
    }
}
