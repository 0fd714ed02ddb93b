/*
 * Air quality card. setAirQuality fills the text, and setLoading disables refresh while loading.
 * Clicks on the header's "more" action and on refresh both reach onClick, which passes the clicked
 * child to itemListener so it can tell them apart.
 */
package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talletra.accurate.weatherforecast.R;
import com.talletra.accurate.weatherforecast.model.AirQuality;

/**
 * The air quality card: the index, its "more" action and a refresh button, both reported to
 * itemListener.
 */
public class AQIItemView extends WeatherItemView implements View.OnClickListener {
    private TextView aqiText;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        aqiText = findViewById(R.id.aqi_text);
        // The header and aqi_refresh children must exist in the inflated layout, or these lookups
        // fail with a NullPointerException.
        this.<HeaderItemLayout>findViewById(R.id.header).setMoreOnClick(this);
        findViewById(R.id.aqi_refresh).setOnClickListener(this);
    }

    /**
     * Null shows "--".
     */
    public void setAirQuality(AirQuality airQuality) {
        // For example, an index of 42 shows "AQI 42".
        aqiText.setText(airQuality != null ? "AQI " + airQuality.getAqi() : "--");
    }

    public void setLoading(boolean loading) {
        // The button is looked up again on each call instead of being cached in a field.
        findViewById(R.id.aqi_refresh).setEnabled(!loading);
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemViewClick(this, v);
        }
    }

    public AQIItemView(Context context) {
        this(context, null);
    }

    public AQIItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AQIItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
