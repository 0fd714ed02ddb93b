/*
 * Defers opening the alert details screen until an interstitial ad closes, then starts
 * WeatherAlertsDetailsActivity with the chosen area.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import com.talletra.accurate.weatherforecast.model.AlertsArea;

class AlertDetailOpener extends AdActivity.TrackedInterstitialCallback {
    final WeatherAlertsActivity activity;
    final AlertsArea area;

    AlertDetailOpener(WeatherAlertsActivity activity, AlertsArea area) {
        // The qualified super call binds the inherited inner callback class to this activity as
        // its enclosing instance.
        activity.super();
        this.activity = activity;
        this.area = area;
    }

    @Override
    public void onIAdClosed(AdEnum mAdEnum) {
        activity.startActivity(new Intent(activity, WeatherAlertsDetailsActivity.class).putExtra("WEATHER_ALERTS_AREA", area));
    }
}
