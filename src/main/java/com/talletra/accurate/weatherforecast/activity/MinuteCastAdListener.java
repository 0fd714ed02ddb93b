/*
 * Once the interstitial from the drawer's minute-cast entry closes, opens MinuteCastActivity for
 * MainActivity's current locationCity if the activity is still alive.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.ActivityUtil;

class MinuteCastAdListener extends AdActivity.TrackedInterstitialCallback {
    final MainActivity activity;

    MinuteCastAdListener(MainActivity activity) {
        // The superclass is an inner class of AdActivity, so it is constructed on MainActivity as
        // the enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdEnum type) {
        if (ActivityUtil.isActivityAlive(activity)) {
            activity.startActivity(new Intent(activity, MinuteCastActivity.class)
                    .putExtra("LOCATION_CITY", activity.locationCity));
            activity.logEvent("app_menu_view_minute_cast");
        }
    }
}
