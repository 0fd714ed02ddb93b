package com.talletra.accurate.weatherforecast.activity;

import android.content.Context;

import unnamed.CurrentWeather;
import unnamed.DetailAdapter;
import unnamed.IndexItem;

/**
 * The now screen's grid (not the main screen's unnamed.WeatherAdapter): the current weather's
 * detail rows under a heading; a tap on an index entry opens that index.
 */
class WeatherAdapter extends DetailAdapter {

    WeatherAdapter(Context context) {
        super(context);
    }

    void setWeather(CurrentWeather weather) {
        setForecast(weather);
        notifyDataSetChanged();
    }

    /**
     * The index entry at position, or null for the other rows.
     */
    @Override
    public IndexItem getItem(int position) {
        final Object item = super.getItem(position);
        return item instanceof IndexItem ? (IndexItem) item : null;
    }
}
