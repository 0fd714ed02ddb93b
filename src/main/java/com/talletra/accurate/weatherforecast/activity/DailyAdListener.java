/*
 * When the interstitial ad closes, starts DailyActivity with the MinuteCastActivity's location
 * city if that activity is still alive, and logs the daily-forecast view event either way.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.ActivityUtil;

class DailyAdListener extends AdActivity.TrackedInterstitialCallback {

    final MinuteCastActivity activity;
    DailyAdListener(MinuteCastActivity activity) {
        // The callback is an inner class of AdActivity, so the passed activity is bound as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdEnum adType) {
        if (ActivityUtil.isActivityAlive(activity)) {
            activity.startActivity(new Intent(activity, DailyActivity.class)
                    .putExtra("LOCATION_CITY", activity.locationCity));
        }

        activity.logEvent("app_view_daily_forecast");
    }
}
