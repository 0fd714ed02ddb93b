/*
 * Returns a chosen city to the caller once an interstitial ad closes. It holds the list activity
 * and the tapped city, and on close it sends both the city and the activity's change flag back as
 * an OK result, then finishes.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import unnamed.ActivityUtil;

class AdClosedListener extends AdActivity.TrackedInterstitialCallback {
    final LocationKeyActivity activity;
    final LocationCity city;

    AdClosedListener(final LocationKeyActivity activity, final LocationCity city) {
        // The superclass is an inner class of AdActivity, so the given activity is passed as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
        this.city = city;
    }

    @Override
    public void onIAdClosed(final AdEnum adType) {
        // A close callback that arrives after the activity is no longer alive is dropped without
        // setting a result.
        if (ActivityUtil.isActivityAlive(this.activity)) {
            final Intent intent = new Intent();
            intent.putExtra("LOCATION_CITY", this.city).putExtra("DATA_CHANGED", this.activity.dataChanged);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
