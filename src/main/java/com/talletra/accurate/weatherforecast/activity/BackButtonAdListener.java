/*
 * Finishes the settings screen once an interstitial ad closes. Before finishing it sets RESULT_OK
 * if SettingsActivity.hasUnsavedChanges reports a changed unit. The settingsActivity.super() call
 * binds this inner callback to that activity.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.app.Activity;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

class BackButtonAdListener extends AdActivity.TrackedInterstitialCallback {
    final SettingsActivity settingsActivity;

    BackButtonAdListener(SettingsActivity settingsActivity) {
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
