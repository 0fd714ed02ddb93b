/*
 * After the inherited splash completes, opens WidgetStyleActivity and closes itself; if starting
 * it throws, the splash stays open.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

public class WidgetSplashActivity extends SplashActivity {

    /**
     * Opens the widget style screen.
     */
    @Override
    protected void onSplashFinished() {
        try {
            startActivity(new Intent(this, WidgetStyleActivity.class));
            finish();
        } catch (Throwable ignore) {
        }
    }
}
