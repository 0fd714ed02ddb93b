/*
 * Gives BaseAppWidget the 4x1 layout, which the shared conditions binder fills, and this class as
 * the widget class.
 */
package com.talletra.accurate.weatherforecast.appwidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.talletra.accurate.weatherforecast.R;

/**
 * Home-screen 4x1 widget: the widget city's current conditions.
 */
public class AppWidget4X1 extends BaseAppWidget {

    /**
     * One shared instance, reached through getInstance.
     */
    private static final AppWidget4X1 instance = new AppWidget4X1();

    public static AppWidget4X1 getInstance() {
        return instance;
    }

    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        return buildConditionsViews(context, R.layout.widget_4x1);
    }

    @Override
    protected Class getWidgetClass() {
        return AppWidget4X1.class;
    }
}
