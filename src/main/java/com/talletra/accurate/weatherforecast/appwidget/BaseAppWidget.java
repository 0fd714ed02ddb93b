/*
 * Base provider for the weather home-screen widgets: subclasses supply the full RemoteViews and
 * their own class, and this class handles platform callbacks, update requests and analytics.
 * Update broadcasts become requests on the shared WidgetRefresher. User taps on the refresh button
 * and system update broadcasts are tagged as different update types, and both are skipped when
 * remote config disables widget updates. updateWidgets pushes one freshly built RemoteViews to
 * every placed instance of the running subclass, and static helpers count placed widgets across
 * the provider classes.
 */
package com.talletra.accurate.weatherforecast.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.talletra.accurate.weatherforecast.R;

import unnamed.Analytics;
import unnamed.AdConfig;
import unnamed.AnimationUtils;
import unnamed.CurrentWeather;
import unnamed.PendingIntentFactory;
import unnamed.RemoteConfig;
import unnamed.WeatherUnitPrefs;

public abstract class BaseAppWidget extends AppWidgetProvider {
    /**
     * Sums placed widget ids over the given provider classes; null classes are skipped and a class
     * whose lookup throws counts as 0. Example: two 4x2 and one 4x3 widget give 3. Returns 0 for a
     * null or empty array or when no manager is available.
     */
    public static int countWidgets(Context context, Class... classes) {
        int i = 0;
        if (classes != null && classes.length > 0) {
            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            if (instance != null) {
                int total = 0;
                int length = classes.length;
                while (i < length) {
                    Class cls = classes[i];
                    if (cls != null) {
                        try {
                            int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context, cls));
                            if (appWidgetIds != null) {
                                total += appWidgetIds.length;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    i++;
                }
                return total;
            }
        }
        return 0;
    }

    public static int getWidgetCount(Context context) {
        // Total over the four widget sizes.
        return Math.max(countWidgets(context, AppWidget2x1.class, AppWidget4X1.class, AppWidget4X2.class, AppWidget4X3.class), 0);
    }

    public static void requestDefaultUpdate(Context context) {
        WidgetRefresher.getInstance().requestUpdate(context, WidgetRefresher.UpdateType.DEFAULT);
    }

    /**
     * Builds the complete view for this provider; a null result makes updateWidgets skip the push.
     */
    protected abstract RemoteViews buildRemoteViews(Context context);

    /**
     * The widget city's current conditions in the given layout, or the empty view before any data.
     */
    protected RemoteViews buildConditionsViews(Context context, int layoutId) {
        WidgetRefresher refresher = WidgetRefresher.getInstance();
        if (refresher.currentConditions == null || refresher.currentCity == null) {
            // Only a conditions refresh is attempted, and only when conditions or city are
            // missing.
            refresher.refreshConditions(context);
        }
        if (refresher.currentConditions == null) {
            return buildEmptyViews(context);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        bindCommonViews(context, remoteViews, refresher);
        return remoteViews;
    }

    /** The provider class that the refresh button's broadcast goes to. */
    protected abstract Class getWidgetClass();

    /**
     * The city and its current conditions, a tap that opens the app on that city, and the refresh
     * button, which asks this provider for a user update ("FROM_USER").
     */
    protected void bindCommonViews(Context context, RemoteViews remoteViews, WidgetRefresher refresher) {
        CurrentWeather weather = refresher.currentConditions;
        remoteViews.setTextViewText(R.id.widget_location, refresher.currentCity.getCityName());
        remoteViews.setTextViewText(R.id.widget_temperature, WeatherUnitPrefs.formatTemperature(context, weather.getTemperature()));
        remoteViews.setTextViewText(R.id.widget_weather_title, weather.getWeatherText());
        remoteViews.setImageViewResource(R.id.widget_weather_icon, AnimationUtils.getIconRes(weather.getIconCode()));
        remoteViews.setOnClickPendingIntent(R.id.widget_view, PendingIntentFactory.createLaunchIntent(context, refresher.currentCity));
        // The intent names getWidgetClass(), so each provider's refresh button broadcasts back to
        // its own onReceive, where FROM_USER marks it as a user request.
        Intent refresh = new Intent(context, getWidgetClass()).setAction("ACTION_REQUEST_UPDATE").putExtra("FROM_USER", true);
        remoteViews.setOnClickPendingIntent(R.id.widget_refresh, PendingIntent.getBroadcast(context, 0, refresh, PendingIntentFactory.getFlags()));
    }

    /** Shown while there is no data yet; a tap opens the app with no city. */
    protected static RemoteViews buildEmptyViews(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_empty_layout);
        remoteViews.setOnClickPendingIntent(R.id.widget_view, PendingIntentFactory.createLaunchIntent(context, null));
        return remoteViews;
    }

    protected boolean shouldLogEvents() {
        // True only when AdConfig.adRelease is set and analyticsTime has been reached; a value of
        // 0 or less means no waiting. Example: analyticsTime one hour ahead keeps logging off for
        // that hour.
        return AdConfig.adRelease && (AdConfig.analyticsTime <= 0L || System.currentTimeMillis() >= AdConfig.analyticsTime);
    }

    public void updateWidgets(Context context) {
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        if (instance != null) {
            // Any failure while building or pushing is swallowed, leaving the widgets as they
            // were.
            try {
                // getClass() is the running subclass, so each provider updates only its own
                // instances; one RemoteViews is built and applied to all of them.
                int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context, getClass()));
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    RemoteViews remoteViews = buildRemoteViews(context);
                    if (remoteViews != null) {
                        instance.updateAppWidget(appWidgetIds, remoteViews);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Each lifecycle callback logs one event named after the subclass, gated by
        // shouldLogEvents.
        if (shouldLogEvents()) {
            Bundle bundle = new Bundle();
            bundle.putString("widget_name", getClass().getSimpleName());
            Analytics.logEvent(context, "app_widget_deleted", bundle);
        }
    }

    @Override
    public void onDisabled(Context context) {
        if (shouldLogEvents()) {
            Bundle bundle = new Bundle();
            bundle.putString("widget_name", getClass().getSimpleName());
            Analytics.logEvent(context, "app_widget_disabled", bundle);
        }
    }

    @Override
    public void onEnabled(Context context) {
        if (shouldLogEvents()) {
            Bundle bundle = new Bundle();
            bundle.putString("widget_name", getClass().getSimpleName());
            Analytics.logEvent(context, "app_widget_enabled", bundle);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean updateDisabled = RemoteConfig.INSTANCE.isWidgetUpdateDisabled();
        if ("ACTION_REQUEST_UPDATE".equals(action)) {
            // A refresh request that isn't from the user, or that arrives while updates are
            // disabled, falls through to the superclass.
            if (intent.getBooleanExtra("FROM_USER", false) && !updateDisabled) {
                WidgetRefresher.getInstance().requestUpdate(context, WidgetRefresher.UpdateType.USER);
                return;
            }
        } else if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
            // System update broadcasts become AUTO requests; returning here in both cases means
            // the superclass never dispatches this action to onUpdate.
            if (!updateDisabled) {
                WidgetRefresher.getInstance().requestUpdate(context, WidgetRefresher.UpdateType.AUTO);
            }
            return;
        }
        // Other actions, such as enable, disable and delete, reach the superclass, which calls the
        // matching callback above.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Renders through updateWidgets, which covers every instance of this provider, not only
        // the ids passed in.
        updateWidgets(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle bundle) {}
}
