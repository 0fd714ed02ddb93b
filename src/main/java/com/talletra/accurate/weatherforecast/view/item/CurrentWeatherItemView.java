/*
 * Current weather card. setData fills the texts from a CurrentWeatherData and shows the alerts
 * icon only when an alert is present. The whole card, the minute-cast text and the alerts icon
 * share one listener, which hands the clicked view to itemListener so it can choose what to open.
 */
package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.talletra.accurate.weatherforecast.R;

import unnamed.CurrentWeather;
import unnamed.CurrentWeatherData;
import unnamed.WeatherUnitPrefs;

/**
 * The current weather card: temperature, condition, feel, the minute-cast description (opens the
 * minute cast) and an alerts icon shown while an alert exists (opens the alerts). A click anywhere
 * else opens the current conditions.
 */
public class CurrentWeatherItemView extends WeatherItemView implements View.OnClickListener {
    private TextView temperatureText;
    private TextView weatherText;
    private TextView feelText;
    private TextView minuteCastText;
    private View alertsIcon;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        temperatureText = findViewById(R.id.temperature_text);
        weatherText = findViewById(R.id.weather_text);
        feelText = findViewById(R.id.feel_text);
        minuteCastText = findViewById(R.id.tv_minute_cast);
        alertsIcon = findViewById(R.id.iv_weather_alerts);
        // The card itself is registered as a click target, so a tap outside the two child targets
        // arrives with v == this.
        setOnClickListener(this);
        minuteCastText.setOnClickListener(this);
        alertsIcon.setOnClickListener(this);
    }

    public void setData(CurrentWeatherData data) {
        final CurrentWeather conditions = data != null ? data.getConditions() : null;
        // Missing data or conditions leave the previous texts in place rather than clearing them.
        if (conditions == null) {
            return;
        }
        final Context context = getContext();
        temperatureText.setText(WeatherUnitPrefs.formatTemperature(context, conditions.getTemperature()));
        weatherText.setText(conditions.getWeatherText());
        // Shows the feels-like label, a space, then the formatted feels-like temperature.
        feelText.setText(context.getString(R.string.current_feel_temperature) + " "
                + WeatherUnitPrefs.formatTemperature(context, conditions.getFeelTemperature()));
        // Falls back to the generic minute-cast label when the description is null or empty.
        minuteCastText.setText(TextUtils.isEmpty(data.getDescription())
                ? context.getString(R.string.label_minute_cast) : data.getDescription());
        alertsIcon.setVisibility(data.getAlert() != null ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (itemListener != null) {
            itemListener.onItemViewClick(this, v);
        }
    }

    public CurrentWeatherItemView(Context context) {
        this(context, null);
    }

    public CurrentWeatherItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentWeatherItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
