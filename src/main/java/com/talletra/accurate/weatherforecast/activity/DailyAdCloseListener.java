/*
 * Interstitial close callback for a day row on the 72-hour screen. Once the ad closes it opens
 * DailyActivity for the same city, passing the tapped hour's time as DATE_ITEM.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.HourlyForecast;

class DailyAdCloseListener extends AdActivity.TrackedInterstitialCallback {
    final Forecast72HoursActivity activity;
    final HourlyForecast forecast;

    DailyAdCloseListener(Forecast72HoursActivity activity, HourlyForecast forecast) {
        // AdActivity.TrackedInterstitialCallback is an inner class, so its constructor needs the activity as the enclosing
        // instance.
        activity.super();
        this.activity = activity;
        this.forecast = forecast;
    }

    @Override
    public void onIAdClosed(AdEnum placement) {
        // Navigation waits until the ad is closed. The city is read from the activity's
        // package-private field, which onCreate has already checked before any row can be tapped.
        activity.startActivity(new Intent(activity, DailyActivity.class)
                .putExtra("LOCATION_CITY", activity.city)
                .putExtra("DATE_ITEM", forecast.getTime())
        );
    }
}
