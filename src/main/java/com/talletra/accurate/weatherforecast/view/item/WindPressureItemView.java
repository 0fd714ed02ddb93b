/*
 * Shows the current wind direction, wind speed and pressure as formatted text, and sends taps on
 * the header's more button to itemListener.onItemViewClick. setData takes the conditions out of
 * its argument, and setData0 writes the three text views.
 */
package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CurrentWeather;
import unnamed.ViewWindPressureBinding;
import unnamed.WeatherUnitPrefs;
import unnamed.WindPressureData;

public class WindPressureItemView extends WeatherItemView implements View.OnClickListener {

    private ViewWindPressureBinding binding;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = ViewWindPressureBinding.bind(this);
        // The view itself is the click listener, so onClick receives the header's more button as
        // v.
        binding.header.setMoreOnClick(this);
    }

    public void setData(WindPressureData viewData) {
        // A null argument reaches setData0 as null data, which leaves the texts unchanged.
        final CurrentWeather data = viewData != null ? viewData.getConditions() : null;
        setData0(data);
    }

    private void setData0(CurrentWeather data) {
        final Context context = getContext();

        if (context != null && data != null) {
            // The three texts are written in order. A Throwable from one formatter is swallowed
            // and skips the texts after it, which keep their earlier values.
            try {
                binding.windDirectionText.setText(WeatherUnitPrefs.formatWindDirection(context, data.getWindDegree(), data.getWindDirection()));
                binding.windSpeedText.setText(WeatherUnitPrefs.formatWindSpeed(context, data.getWindSpeed()));
                binding.pressureText.setText(WeatherUnitPrefs.formatPressure(context, data.getPressure()));
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemViewClick(this, v);
        }
    }

    public WindPressureItemView(Context context) {
        this(context, null);
    }

    public WindPressureItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindPressureItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindPressureItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
