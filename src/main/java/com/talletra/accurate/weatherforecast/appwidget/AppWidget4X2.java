/*
 * Builds the 4x2 widget from the data that WidgetRefresher holds. If any of the current
 * conditions, the city or the hourly list is missing, it asks the refresher to reload first. It
 * falls back to the empty layout when the conditions or the hours are still missing. Otherwise the
 * common views are bound first, then the six hourly slots.
 */
package com.talletra.accurate.weatherforecast.appwidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.talletra.accurate.weatherforecast.R;

import java.util.ArrayList;

import unnamed.AnimationUtils;
import unnamed.CollectionUtils;
import unnamed.HourlyForecast;
import unnamed.WeatherUnitPrefs;

/**
 * Home-screen 4x2 widget: the current conditions and six hours from the current one. Its slot ids
 * are shared with the 4x3 widget, which extends it.
 */
public class AppWidget4X2 extends BaseAppWidget {

    private static final AppWidget4X2 instance = new AppWidget4X2();

    /**
     * Each id array lists the slots from left to right, and slot n uses index n in every array.
     */
    protected final int[] iconViewIds = {R.id.widget_icon1, R.id.widget_icon2, R.id.widget_icon3, R.id.widget_icon4, R.id.widget_icon5, R.id.widget_icon6};
    protected final int[] temperatureRangeViewIds = {R.id.widget_temperature_range1, R.id.widget_temperature_range2, R.id.widget_temperature_range3, R.id.widget_temperature_range4, R.id.widget_temperature_range5, R.id.widget_temperature_range6};
    protected final int[] timeViewIds = {R.id.widget_time1, R.id.widget_time2, R.id.widget_time3, R.id.widget_time4, R.id.widget_time5, R.id.widget_time6};
    protected final int[] temperatureViewIds = {R.id.widget_temperature1, R.id.widget_temperature2, R.id.widget_temperature3, R.id.widget_temperature4, R.id.widget_temperature5, R.id.widget_temperature6};

    public static AppWidget4X2 getInstance() {
        return instance;
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        WidgetRefresher refresher = WidgetRefresher.getInstance();
        // The city counts as missing here, which triggers a reload, but it is not checked again
        // below.
        if (refresher.currentConditions == null || refresher.currentCity == null || refresher.hourlyForecasts == null) {
            refresher.refreshForecasts(context);
        }
        // Checked again after the refresh, because the refresh may leave either value null.
        if (refresher.currentConditions == null || refresher.hourlyForecasts == null) {
            return buildEmptyViews(context);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_4x2);
        bindCommonViews(context, remoteViews, refresher);
        bindHourlyForecast(context, remoteViews, refresher);
        return remoteViews;
    }

    @Override
    protected Class getWidgetClass() {
        return AppWidget4X2.class;
    }

    /**
     * Six hours from the current one, kept six in view (from the first when none is current).
     */
    protected void bindHourlyForecast(Context context, RemoteViews remoteViews, WidgetRefresher refresher) {
        ArrayList list = refresher.hourlyForecasts;
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            if (((HourlyForecast) list.get(i)).isCurrentHour()) {
                // Keeps six hours in view: with 24 hours and the current one at index 20, start =
                // max(min(20, 18), 0) = 18, so slots show 18 to 23. With 4 hours, min gives -2 and
                // max lifts it to 0.
                start = Math.max(Math.min(i, list.size() - 6), 0);
                break;
            }
        }
        // Stops at the end of the list, so with fewer than six hours the remaining slots keep
        // whatever the layout already shows.
        for (int slot = 0; slot < 6 && start + slot < list.size(); slot++) {
            HourlyForecast hourly = (HourlyForecast) list.get(start + slot);
            remoteViews.setTextViewText(timeViewIds[slot], WeatherUnitPrefs.formatTimeOrMidnight(context, hourly.getTime(), hourly.getTimeZone()));
            remoteViews.setImageViewResource(iconViewIds[slot], AnimationUtils.getIconRes(hourly.getIconCode()));
            remoteViews.setTextViewText(temperatureViewIds[slot], WeatherUnitPrefs.formatTemperature(context, hourly.getTemperature()));
        }
    }
}
