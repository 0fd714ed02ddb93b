/*
 * Variant of the widget grid that hands control back to MainActivity: the back button reopens it,
 * a back press just closes, and updating an existing widget also closes the screen.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Intent;

import com.talletra.accurate.weatherforecast.model.LocationCity;

public class WidgetStyleActivity extends WidgetActivity {

    @Override
    public void finishActivityOnBackButton(int requestCode) {
        // The launching intent's action and city are passed through unchanged and may be null;
        // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity if it is already on top.
        Intent prevData = getIntent();
        String prevAction = prevData != null ? prevData.getAction() : null;
        LocationCity prevCity = prevData != null
                ? prevData.getParcelableExtra("LOCATION_CITY")
                : null;
        startActivity(new Intent(this, MainActivity.class)
                .setAction(prevAction)
                .putExtra("LOCATION_CITY", prevCity)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    public void finishActivityOnBackPress(int requestCode) {
        finish();
    }

    @Override
    protected void onWidgetAdded() {
        finish();
    }
}
