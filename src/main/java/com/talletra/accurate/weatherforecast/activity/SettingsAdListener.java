/*
 * Once the settings interstitial closes, opens SettingsActivity for result code 1005, whose
 * RESULT_OK makes MainActivity post its refresh 100 ms later.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.ActivityUtil;

class SettingsAdListener extends AdActivity.TrackedInterstitialCallback {
    final MainActivity activity;

    SettingsAdListener(MainActivity activity) {
        // The superclass is an inner class of AdActivity, so MainActivity is its enclosing
        // instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdEnum type) {
        if (ActivityUtil.isActivityAlive(activity)) {
            activity.startActivityForResult(new Intent(activity, SettingsActivity.class)
                            .putExtra("LOCATION_CITY", activity.locationCity),
                    1005);

            activity.logEvent("app_menu_view_settings");
        }
    }
}
