/*
 * When the interstitial ad closes, starts Forecast15DaysActivity with the MinuteCastActivity's
 * location city if that activity is still alive, and logs the 15-day forecast view event even when
 * no screen opens.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.ActivityUtil;

class Forecast15DaysAdListener extends AdActivity.TrackedInterstitialCallback {

    final MinuteCastActivity activity;
    Forecast15DaysAdListener(MinuteCastActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdEnum adType) {
        if (ActivityUtil.isActivityAlive(activity)) {
            activity.startActivity(new Intent(activity, Forecast15DaysActivity.class)
                    .putExtra("LOCATION_CITY", activity.locationCity));
        }

        activity.logEvent("app_view_15days_forecast");
    }
}
