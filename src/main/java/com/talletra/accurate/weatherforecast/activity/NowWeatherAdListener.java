/*
 * Once the interstitial from the drawer's current-weather entry closes, opens NowWeatherActivity
 * for MainActivity's current locationCity if the activity is still alive.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.ActivityUtil;

class NowWeatherAdListener extends AdActivity.TrackedInterstitialCallback {
    final MainActivity activity;

    NowWeatherAdListener(MainActivity activity) {
        // The superclass is an inner class of AdActivity, so MainActivity is given as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdEnum type) {
        if (ActivityUtil.isActivityAlive(activity)) {
            activity.startActivity(new Intent(activity, NowWeatherActivity.class)
                    .putExtra("LOCATION_CITY", activity.locationCity));
            activity.logEvent("app_menu_now_weather");
        }
    }
}
