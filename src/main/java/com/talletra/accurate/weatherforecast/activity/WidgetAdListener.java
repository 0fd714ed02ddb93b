/*
 * Once the widget interstitial closes, opens WidgetActivity if MainActivity is still alive; no
 * location is passed.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

import unnamed.ActivityUtil;

class WidgetAdListener extends AdActivity.TrackedInterstitialCallback {
    final MainActivity activity;

    WidgetAdListener(MainActivity activity) {
        // The superclass is an inner class of AdActivity, so MainActivity is its enclosing
        // instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdEnum type) {
        if (ActivityUtil.isActivityAlive(activity)) {
            activity.startActivity(new Intent(activity, WidgetActivity.class));
            activity.logEvent("app_menu_view_widget");
        }
    }
}
