/*
 * Gives BaseAppWidget the 2x1 layout, which the shared conditions binder fills, and this class as
 * the widget class.
 */
package com.talletra.accurate.weatherforecast.appwidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.talletra.accurate.weatherforecast.R;

/**
 * Home-screen 2x1 widget: the widget city's current conditions.
 */
public class AppWidget2x1 extends BaseAppWidget {

    /**
     * One shared instance, reached through getInstance.
     */
    private static final AppWidget2x1 instance = new AppWidget2x1();

    public static AppWidget2x1 getInstance() {
        return instance;
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        return buildConditionsViews(context, R.layout.widget_2x1);
    }

    @Override
    protected Class getWidgetClass() {
        return AppWidget2x1.class;
    }
}
