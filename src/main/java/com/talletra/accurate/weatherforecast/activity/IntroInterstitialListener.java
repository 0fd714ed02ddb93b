/*
 * Bridges interstitial events from the intro's final step back to the onboarding screen. When the
 * ad closes, it ends the intro and opens the main screen, then logs the close. Click and display
 * events are only logged.
 */
package com.talletra.accurate.weatherforecast.activity;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

class IntroInterstitialListener extends AdActivity.TrackedInterstitialCallback {
    final OnboardActivity activity;

    IntroInterstitialListener(OnboardActivity activity) {
        // TrackedInterstitialCallback is an inner class of AdActivity, so the onboarding activity
        // is passed as its enclosing instance through this qualified super call.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onIAdClosed(AdEnum iAdEnum) {
        activity.finishIntroAndOpenMain();
        activity.logEvent("intro_inter_closed");
    }

    @Override
    public void onIAdClicked(AdEnum iAdEnum) {
        activity.logEvent("intro_inter_clicked");
    }

    @Override
    public void onIAdDisplayed(AdEnum iAdEnum) {
        activity.logEvent("intro_inter_showed");
    }
}
