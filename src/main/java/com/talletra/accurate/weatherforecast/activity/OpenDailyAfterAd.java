/*
 * Interstitial callback that, once the ad closes, opens the daily screen with the location, the
 * tapped row's time as the selected date and its day/night flag.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.DayDetail;

class OpenDailyAfterAd extends AdActivity.TrackedInterstitialCallback {
    final Forecast15DaysActivity activity;
    final DayDetail item;

    OpenDailyAfterAd(Forecast15DaysActivity activity, DayDetail forecastItem) {
        // Java's qualified super call makes the given activity the enclosing instance of this
        // inner-class callback.
        activity.super();
        this.activity = activity;
        this.item = forecastItem;
    }

    @Override
    public void onIAdClosed(AdEnum reason) {
        activity.startActivity(new Intent(activity, DailyActivity.class)
                .putExtra("LOCATION_CITY", activity.location)
                .putExtra("DATE_ITEM", item.getTime())
                .putExtra("DAY_TIME", item.isDayTime()));
    }

}
