/*
 * Relaunches MainActivity as the root of a fresh task and finishes the LanguageActivity it was
 * built with, once the interstitial that LanguageActivity shows from onRestartApp is closed.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;
import androidx.appcompat.app.AdActivity;

class AdCloseListener extends AdActivity.TrackedInterstitialCallback {
    final LanguageActivity languageActivity;

    AdCloseListener(LanguageActivity languageActivity) {
        // AdActivity.TrackedInterstitialCallback is an inner class, so it needs this enclosing instance.
        languageActivity.super();
        this.languageActivity = languageActivity;
    }

    @Override
    public void onIAdClosed(AdEnum adEnum) {
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so back
        // from MainActivity cannot return to the language screen.
        this.languageActivity.startActivity(new Intent(this.languageActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        this.languageActivity.finish();
    }
}
