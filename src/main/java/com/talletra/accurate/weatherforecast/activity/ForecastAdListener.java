/*
 * Opens the forecast screen for the drawer's hourly or daily entry once the interstitial started
 * by MainActivity.openForecast closes, choosing the 15-day or 72-hour activity and its log event
 * from the daily flag.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.ActivityUtil;

class ForecastAdListener extends AdActivity.TrackedInterstitialCallback {
    final MainActivity activity;
    final boolean daily;

    ForecastAdListener(MainActivity activity, boolean daily) {
        // TrackedInterstitialCallback is an inner class of AdActivity, so its constructor must be
        // called on an enclosing instance, here the passed MainActivity.
        activity.super();
        this.activity = activity;
        this.daily = daily;
    }

    @Override
    public void onIAdClosed(AdEnum type) {
        // The activity may have finished while the ad was on screen; nothing is started then.
        if (ActivityUtil.isActivityAlive(activity)) {
            Class<?> mCls = daily ? Forecast15DaysActivity.class :
                    Forecast72HoursActivity.class;
            if (daily) {
                activity.logEvent("app_view_15days_forecast");
            } else {
                activity.logEvent("app_view_72hours_forecast");
            }
            activity.startActivity(new Intent(activity, mCls)
                    .putExtra("LOCATION_CITY", activity.locationCity)
                    .putExtra("DATE_ITEM", 0L));
        }
    }
}
