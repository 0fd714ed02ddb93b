/*
 * Interstitial close callback for an hour row on the 72-hour screen. Once the ad closes it opens
 * HourlyActivity for the same city, passing the tapped hour's time as DATE_ITEM.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.HourlyForecast;

class HourlyAdCloseListener extends AdActivity.TrackedInterstitialCallback {
    final Forecast72HoursActivity activity;
    final HourlyForecast forecast;

    HourlyAdCloseListener(Forecast72HoursActivity activity, HourlyForecast forecast) {
        // AdActivity.TrackedInterstitialCallback is an inner class, so its constructor needs the activity as the enclosing
        // instance.
        activity.super();
        this.activity = activity;
        this.forecast = forecast;
    }

    @Override
    public void onIAdClosed(AdEnum placement) {
        // Waits for the ad to close before navigating. HourlyActivity opens on the tab whose time
        // equals DATE_ITEM.
        activity.startActivity(new Intent(activity, HourlyActivity.class)
                .putExtra("LOCATION_CITY", activity.city)
                .putExtra("DATE_ITEM", forecast.getTime())
        );
    }
}
