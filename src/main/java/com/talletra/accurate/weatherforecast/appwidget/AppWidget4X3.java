/*
 * Builds the RemoteViews for the 4x3 home-screen weather widget in one of seven visual styles,
 * reading cached data from the shared WidgetRefresher. buildRemoteViews refills that cache when
 * any piece is missing. It falls back to an empty layout when current conditions or hourly
 * forecasts are still absent, and otherwise dispatches on the stored style number. Most styles
 * build a landscape and a portrait layout and join them with the two-argument RemoteViews
 * constructor, so the launcher picks one by orientation. The bind helpers write clock patterns,
 * city and condition text, a six- or five-hour strip and a six-day strip into view ids partly
 * declared here and partly inherited.
 */
package com.talletra.accurate.weatherforecast.appwidget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.CollectionUtils;
import unnamed.AnimationUtils;
import unnamed.CurrentWeather;
import unnamed.DailyForecast;
import unnamed.HourlyForecast;
import unnamed.IdRes;
import unnamed.LayoutRes;
import androidx.core.text.TextUtilsCompat;
import unnamed.PendingIntentFactory;
import unnamed.PreferenceUtils;
import unnamed.StringRes;
import unnamed.TimeFormat;
import unnamed.WeatherUnitPrefs;

public class AppWidget4X3 extends AppWidget4X2 {

    /**
     * Image view ids for the six hourly slots; bindHourlyForecast writes slot k's icon to element
     * k, so this array's length caps that strip at six.
     */
    private final int[] hourlyIconIds = new int[]{IdRes.widget_icon10, IdRes.widget_icon20, IdRes.widget_icon30, IdRes.widget_icon40, IdRes.widget_icon50, IdRes.widget_icon60};

    /**
     * Text view ids for the six weekday labels in bindDailyForecast, indexed by the same slot
     * number as the inherited icon and temperature-range ids.
     */
    private final int[] dailyDateIds = new int[]{IdRes.widget_date10, IdRes.widget_date20, IdRes.widget_date30, IdRes.widget_date40, IdRes.widget_date50, IdRes.widget_date60};

    /**
     * Shared instance created when the class loads; volatile so a value written under the lock in
     * getInstance is seen by other threads.
     */
    private static volatile AppWidget4X3 instance = new AppWidget4X3();

    /**
     * Sets the header image for the locale's direction, the clock and date patterns from the
     * user's preferences, then the common city, condition and button views. With hourOnly the
     * clock shows only the hour digits ("h" or "HH"); otherwise it shows hours and minutes, with
     * an AM/PM marker in 12-hour mode.
     */
    private void bindClockViews(Context context, RemoteViews remoteViews, WidgetRefresher refresher, boolean hourOnly) {
        // Only one of the two header images stays visible.
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
 == View.LAYOUT_DIRECTION_RTL;
        // Starts true and is cleared unless the stored time format equals TIME_12's value, so any
        // other stored value means 24-hour.
        boolean is12Hour = true;
        remoteViews.setViewVisibility(IdRes.widget_image, isRtl ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(IdRes.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);
        if (WeatherUnitPrefs.getTimeFormat(context) != TimeFormat.TIME_12.getValue()) {
            is12Hour = false;
        }
        if (hourOnly) {
            // TextClock picks its 12- or 24-hour pattern from the system setting; writing the same
            // pattern to both makes the app preference win whichever one the system uses.
            remoteViews.setCharSequence(IdRes.widget_time, "setFormat24Hour", is12Hour ? "h" : "HH");
            remoteViews.setCharSequence(IdRes.widget_time, "setFormat12Hour", is12Hour ? "h" : "HH");
            // In hour-only mode the fraction view shows only for 12-hour time; INVISIBLE rather
            // than GONE keeps its space so the layout doesn't shift. The full-time branch leaves
            // its visibility as the layout sets it.
            remoteViews.setViewVisibility(IdRes.widget_fraction, is12Hour ? View.VISIBLE : View.INVISIBLE);
        } else {
            remoteViews.setCharSequence(IdRes.widget_time, "setFormat24Hour", is12Hour ? "h:mm a" : "HH:mm");
            remoteViews.setCharSequence(IdRes.widget_time, "setFormat12Hour", is12Hour ? "h:mm a" : "HH:mm");
        }
        // Both date patterns get the same preference value, for the same reason as the clock.
        remoteViews.setCharSequence(IdRes.widget_date, "setFormat12Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews.setCharSequence(IdRes.widget_date, "setFormat24Hour", WeatherUnitPrefs.getDatePattern(context));
        // Resolves to this class's override, so the style button's tap is wired as well as the
        // base views.
        bindCommonViews(context, remoteViews, refresher);
    }

    /**
     * Dark style: landscape and portrait layouts get identical hour-only clock bindings and
     * nothing else.
     */
    private RemoteViews buildDarkStyle(Context context, WidgetRefresher refresher) {
        String packageName = "com.talletra.liveweather.localweather.weatherforecast.weather";
        RemoteViews remoteViews = new RemoteViews(packageName, LayoutRes.widget_dark_style_land);
        bindClockViews(context, remoteViews, refresher, true);
        RemoteViews remoteViews2 = new RemoteViews(packageName, LayoutRes.widget_dark_style);
        bindClockViews(context, remoteViews2, refresher, true);
        // The first argument is shown in landscape and the second in portrait.
        return new RemoteViews(remoteViews, remoteViews2);
    }

    /**
     * Info style: a single layout with title, UV, humidity, date, the day's max/min and rain
     * chance, plus both forecast strips; unlike the clock styles it has no landscape variant.
     */
    private RemoteViews buildInfoStyle(Context context, WidgetRefresher refresher) {
        int dayViewVisibility;
        String packageName = context.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, LayoutRes.widget_4x3_info);
        remoteViews.setTextViewText(IdRes.widget_weather_title, refresher.currentConditions.getWeatherText());
        // For example, UV index 3 with description Moderate gives "UV: 3, Moderate".
        remoteViews.setTextViewText(IdRes.widget_uv_index, "UV: " + refresher.currentConditions.getUvIndex() + ", " + refresher.currentConditions.getUvDescription());
        // The label comes from the humidity string resource, so it follows the device language;
        // humidity 65 gives that label, a colon and "65%".
        remoteViews.setTextViewText(IdRes.widget_humidity, context.getString(StringRes.humidity) + ": " + refresher.currentConditions.getHumidity() + "%");
        remoteViews.setCharSequence(IdRes.widget_date, "setFormat24Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews.setCharSequence(IdRes.widget_date, "setFormat12Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews.setViewVisibility(IdRes.widget_date, View.VISIBLE);
        DailyForecast summary = refresher.forecastSummary;
        // Without a forecast summary the whole day-temperature block is hidden rather than left
        // with stale values.
        if (summary != null) {
            remoteViews.setTextViewText(IdRes.widget_max_temperature, WeatherUnitPrefs.formatTemperature(context, summary.getMaxTemperature()));
            remoteViews.setTextViewText(IdRes.widget_min_temperature, WeatherUnitPrefs.formatTemperature(context, refresher.forecastSummary.getMinTemperature()));
            // The rain chance comes from current conditions, not the summary, but is only written
            // when a summary exists.
            remoteViews.setTextViewText(IdRes.widget_rain_fall, refresher.currentConditions.getPrecipitationProbability() + "%");
            dayViewVisibility = View.VISIBLE;
        } else {
            dayViewVisibility = View.GONE;
        }
        remoteViews.setViewVisibility(IdRes.widget_temperature_day_view, dayViewVisibility);
        bindCommonViews(context, remoteViews, refresher);
        // Hourly and daily strips are bound after the common views; each writes only the slots it
        // has data for.
        bindHourlyForecast(context, remoteViews, refresher);
        bindDailyForecast(context, remoteViews, refresher);
        return remoteViews;
    }

    /**
     * Returns the shared provider instance; the field is set eagerly, so the locked null check
     * only creates one if the field is null at that point.
     */
    public static synchronized AppWidget4X3 getInstance() {
        AppWidget4X3 appWidget4X3;
        synchronized (AppWidget4X3.class) {
            if (instance == null) {
                synchronized (AppWidget4X3.class) {
                    if (instance == null) {
                        instance = new AppWidget4X3();
                    }
                }
            }
            appWidget4X3 = instance;
        }
        return appWidget4X3;
    }

    /**
     * Mountain style: like the dark style, but the clock shows hours and minutes.
     */
    private RemoteViews buildMountainStyle(Context context, WidgetRefresher refresher) {
        String packageName = "com.talletra.liveweather.localweather.weatherforecast.weather";
        RemoteViews remoteViews = new RemoteViews(packageName, LayoutRes.widget_mountain_style_land);
        bindClockViews(context, remoteViews, refresher, false);
        RemoteViews remoteViews2 = new RemoteViews(packageName, LayoutRes.widget_mountain_style);
        bindClockViews(context, remoteViews2, refresher, false);
        return new RemoteViews(remoteViews, remoteViews2);
    }

    /**
     * Sea style: clock bound inline rather than through bindClockViews, with "h:mm" or "HH:mm" and
     * no AM/PM marker; the fraction view shows in 12-hour mode.
     */
    private RemoteViews buildSeaStyle(Context context, WidgetRefresher refresher) {
        int format = WeatherUnitPrefs.getTimeFormat(context);
        TimeFormat timeFormat = TimeFormat.TIME_12;
        String str = "HH:mm";
        boolean is12Hour = format == timeFormat.getValue();
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
 == View.LAYOUT_DIRECTION_RTL;
        String packageName = "com.talletra.liveweather.localweather.weatherforecast.weather";
        RemoteViews remoteViews = new RemoteViews(packageName, LayoutRes.widget_sea_style_land);
        int imageVisibility = View.GONE;
        remoteViews.setViewVisibility(IdRes.widget_image, isRtl ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(IdRes.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);
        remoteViews.setCharSequence(IdRes.widget_time, "setFormat24Hour", is12Hour ? "h:mm" : "HH:mm");
        remoteViews.setCharSequence(IdRes.widget_time, "setFormat12Hour", is12Hour ? "h:mm" : "HH:mm");
        remoteViews.setViewVisibility(IdRes.widget_fraction, is12Hour ? View.VISIBLE : View.INVISIBLE);
        remoteViews.setCharSequence(IdRes.widget_date, "setFormat12Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews.setCharSequence(IdRes.widget_date, "setFormat24Hour", WeatherUnitPrefs.getDatePattern(context));
        // Adds city, condition and button bindings to the landscape view; the portrait view below
        // repeats the same steps.
        bindCommonViews(context, remoteViews, refresher);
        RemoteViews remoteViews2 = new RemoteViews(packageName, LayoutRes.widget_sea_style);
        // Gives the same result as isRtl ? View.GONE : View.VISIBLE on the landscape view.
        if (!isRtl) {
            imageVisibility = View.VISIBLE;
        }
        remoteViews2.setViewVisibility(IdRes.widget_image, imageVisibility);
        remoteViews2.setViewVisibility(IdRes.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);
        if (is12Hour) {
            str = "h:mm";
        }
        // str becomes "h:mm" in 12-hour mode, so both patterns end up the same as on the landscape
        // view.
        remoteViews2.setCharSequence(IdRes.widget_time, "setFormat24Hour", str);
        remoteViews2.setCharSequence(IdRes.widget_time, "setFormat12Hour", is12Hour ? "h:mm" : str);
        remoteViews2.setViewVisibility(IdRes.widget_fraction, is12Hour ? View.VISIBLE : View.INVISIBLE);
        remoteViews2.setCharSequence(IdRes.widget_date, "setFormat12Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews2.setCharSequence(IdRes.widget_date, "setFormat24Hour", WeatherUnitPrefs.getDatePattern(context));
        bindCommonViews(context, remoteViews2, refresher);
        return new RemoteViews(remoteViews, remoteViews2);
    }

    /**
     * Sunset style: UV as index and description without the "UV:" label, humidity as a bare
     * percentage, the day's max/min when a summary exists, and an hour-only clock, repeated for
     * both orientations.
     */
    private RemoteViews buildSunsetStyle(Context context, WidgetRefresher refresher) {
        String packageName = "com.talletra.liveweather.localweather.weatherforecast.weather";
        RemoteViews remoteViews = new RemoteViews(packageName, LayoutRes.widget_sunset_style_land);
        remoteViews.setTextViewText(IdRes.widget_uv_index, refresher.currentConditions.getUvIndex() + ", " + refresher.currentConditions.getUvDescription());
        remoteViews.setTextViewText(IdRes.widget_humidity, refresher.currentConditions.getHumidity() + "%");
        DailyForecast summary = refresher.forecastSummary;
        // Without a summary the day-temperature block is hidden in this orientation; the portrait
        // branch checks again on its own read of the field.
        if (summary != null) {
            remoteViews.setTextViewText(IdRes.widget_max_temperature, WeatherUnitPrefs.formatTemperature(context, summary.getMaxTemperature()));
            remoteViews.setTextViewText(IdRes.widget_min_temperature, WeatherUnitPrefs.formatTemperature(context, refresher.forecastSummary.getMinTemperature()));
            remoteViews.setViewVisibility(IdRes.widget_temperature_day_view, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(IdRes.widget_temperature_day_view, View.GONE);
        }
        bindClockViews(context, remoteViews, refresher, true);
        RemoteViews remoteViews2 = new RemoteViews(packageName, LayoutRes.widget_sunset_style);
        remoteViews2.setTextViewText(IdRes.widget_uv_index, refresher.currentConditions.getUvIndex() + ", " + refresher.currentConditions.getUvDescription());
        remoteViews2.setTextViewText(IdRes.widget_humidity, refresher.currentConditions.getHumidity() + "%");
        DailyForecast summary2 = refresher.forecastSummary;
        if (summary2 != null) {
            remoteViews2.setTextViewText(IdRes.widget_max_temperature, WeatherUnitPrefs.formatTemperature(context, summary2.getMaxTemperature()));
            remoteViews2.setTextViewText(IdRes.widget_min_temperature, WeatherUnitPrefs.formatTemperature(context, refresher.forecastSummary.getMinTemperature()));
            remoteViews2.setViewVisibility(IdRes.widget_temperature_day_view, View.VISIBLE);
        } else {
            remoteViews2.setViewVisibility(IdRes.widget_temperature_day_view, View.GONE);
        }
        bindClockViews(context, remoteViews2, refresher, true);
        return new RemoteViews(remoteViews, remoteViews2);
    }

    /**
     * Tropical style: weather title, full hour-and-minute clock and the five-slot compact hourly
     * strip, in both orientations.
     */
    private RemoteViews buildTropicalStyle(Context context, WidgetRefresher refresher) {
        String packageName = "com.talletra.liveweather.localweather.weatherforecast.weather";
        RemoteViews remoteViews = new RemoteViews(packageName, LayoutRes.widget_tropical_style_land);
        remoteViews.setTextViewText(IdRes.widget_weather_title, refresher.currentConditions.getWeatherText());
        bindClockViews(context, remoteViews, refresher, false);
        bindCompactHourlyForecast(context, remoteViews, refresher);
        RemoteViews remoteViews2 = new RemoteViews(packageName, LayoutRes.widget_tropical_style);
        remoteViews2.setTextViewText(IdRes.widget_weather_title, refresher.currentConditions.getWeatherText());
        bindClockViews(context, remoteViews2, refresher, false);
        bindCompactHourlyForecast(context, remoteViews2, refresher);
        return new RemoteViews(remoteViews, remoteViews2);
    }

    /**
     * Wood style: inline clock like the sea style, plus the weather title and the day's max/min,
     * for both orientations.
     */
    private RemoteViews buildWoodStyle(Context context, WidgetRefresher refresher) {
        int dayViewVisibility;
        int format = WeatherUnitPrefs.getTimeFormat(context);
        TimeFormat timeFormat = TimeFormat.TIME_12;
        String str = "HH:mm";
        boolean is12Hour = format == timeFormat.getValue();
        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
 == View.LAYOUT_DIRECTION_RTL;
        String packageName = "com.talletra.liveweather.localweather.weatherforecast.weather";
        RemoteViews remoteViews = new RemoteViews(packageName, LayoutRes.widget_wood_style_land);
        remoteViews.setViewVisibility(IdRes.widget_image, isRtl ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(IdRes.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);
        remoteViews.setCharSequence(IdRes.widget_time, "setFormat24Hour", is12Hour ? "h:mm" : "HH:mm");
        remoteViews.setCharSequence(IdRes.widget_time, "setFormat12Hour", is12Hour ? "h:mm" : "HH:mm");
        remoteViews.setCharSequence(IdRes.widget_date, "setFormat24Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews.setCharSequence(IdRes.widget_date, "setFormat12Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews.setViewVisibility(IdRes.widget_fraction, is12Hour ? View.VISIBLE : View.INVISIBLE);
        remoteViews.setTextViewText(IdRes.widget_weather_title, refresher.currentConditions.getWeatherText());
        DailyForecast summary = refresher.forecastSummary;
        if (summary != null) {
            remoteViews.setTextViewText(IdRes.widget_max_temperature, WeatherUnitPrefs.formatTemperature(context, summary.getMaxTemperature()));
            remoteViews.setTextViewText(IdRes.widget_min_temperature, WeatherUnitPrefs.formatTemperature(context, refresher.forecastSummary.getMinTemperature()));
            dayViewVisibility = View.VISIBLE;
        } else {
            dayViewVisibility = View.GONE;
        }
        remoteViews.setViewVisibility(IdRes.widget_temperature_day_view, dayViewVisibility);
        bindCommonViews(context, remoteViews, refresher);
        RemoteViews remoteViews2 = new RemoteViews(packageName, LayoutRes.widget_wood_style);
        remoteViews2.setViewVisibility(IdRes.widget_image, isRtl ? View.GONE : View.VISIBLE);
        remoteViews2.setViewVisibility(IdRes.widget_image_rtl, isRtl ? View.VISIBLE : View.GONE);
        remoteViews2.setCharSequence(IdRes.widget_time, "setFormat24Hour", is12Hour ? "h:mm" : "HH:mm");
        if (is12Hour) {
            str = "h:mm";
        }
        remoteViews2.setCharSequence(IdRes.widget_time, "setFormat12Hour", str);
        remoteViews2.setCharSequence(IdRes.widget_date, "setFormat24Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews2.setCharSequence(IdRes.widget_date, "setFormat12Hour", WeatherUnitPrefs.getDatePattern(context));
        remoteViews2.setViewVisibility(IdRes.widget_fraction, is12Hour ? View.VISIBLE : View.INVISIBLE);
        remoteViews2.setTextViewText(IdRes.widget_weather_title, refresher.currentConditions.getWeatherText());
        DailyForecast summary2 = refresher.forecastSummary;
        // Starts VISIBLE and becomes GONE only when there is no summary, matching the landscape
        // branch's result.
        int dayViewVisibility2 = View.VISIBLE;
        if (summary2 != null) {
            remoteViews2.setTextViewText(IdRes.widget_max_temperature, WeatherUnitPrefs.formatTemperature(context, summary2.getMaxTemperature()));
            remoteViews2.setTextViewText(IdRes.widget_min_temperature, WeatherUnitPrefs.formatTemperature(context, refresher.forecastSummary.getMinTemperature()));
        } else {
            dayViewVisibility2 = View.GONE;
        }
        remoteViews2.setViewVisibility(IdRes.widget_temperature_day_view, dayViewVisibility2);
        bindCommonViews(context, remoteViews2, refresher);
        return new RemoteViews(remoteViews, remoteViews2);
    }

    /**
     * Fills up to six day slots with weekday label, day icon and "max/min" temperature text.
     */
    private void bindDailyForecast(Context context, RemoteViews remoteViews, WidgetRefresher refresher) {
        ArrayList list = refresher.dailyForecasts;
        if (CollectionUtils.isNotEmpty(list)) {
            int size = list.size();
            int i = 0;
            // Start at today's entry, but keep six days in view
            if (size > 6) {
                int i2 = 0;
                while (true) {
                    if (i2 >= size) {
                        break;
                    } else if (((DailyForecast) list.get(i2)).isToday()) {
                        // Example: 10 entries with today at index 7 gives size - 6 = 4, so the
                        // window starts at 4 and shows entries 4 to 9; with today at index 2 it
                        // starts at 2. If no entry is today, or there are at most six entries, it
                        // starts at 0.
                        int i3 = size - 6;
                        if (i2 <= i3) {
                            i3 = i2;
                        }
                        i = i3;
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            int i4 = i + 6;
            int i5 = 0;
            while (i < i4) {
                DailyForecast forecast = null;
                // Indices past the end yield no entry, so with fewer than six days the later slots
                // keep what the layout already shows.
                if (i < size) {
                    forecast = (DailyForecast) list.get(i);
                }
                if (forecast != null) {
                    CurrentWeather weather = forecast.getDayDetail();
                    if (weather != null) {
                        // The icon is only replaced when the day has a detail record; otherwise
                        // the slot's previous icon stays.
                        remoteViews.setImageViewResource(this.iconViewIds[i5], AnimationUtils.getDailyIconRes(weather.getIconCode()));
                    }
                    remoteViews.setTextViewText(this.dailyDateIds[i5], WeatherUnitPrefs.formatWeekday(forecast.getTime(), forecast.getTimeZone()));
                    remoteViews.setTextViewText(this.temperatureRangeViewIds[i5], WeatherUnitPrefs.formatTemperature(context, forecast.getMaxTemperature()) + "/" + WeatherUnitPrefs.formatTemperature(context, forecast.getMinTemperature()));
                    // The slot advances only when an entry was bound, so a null element in the
                    // list doesn't leave an empty slot in the middle.
                    i5++;
                }
                i++;
            }
        }
    }

    /**
     * Five-slot hourly strip with time and icon only, used by the tropical style; icons go to the
     * inherited iconViewIds, not hourlyIconIds.
     */
    private void bindCompactHourlyForecast(Context context, RemoteViews remoteViews, WidgetRefresher refresher) {
        ArrayList list = refresher.hourlyForecasts;
        if (CollectionUtils.isNotEmpty(list)) {
            int size = list.size();
            int i = 0;
            // Start at the current hour, but keep five hours in view
            if (size > 5) {
                int i2 = 0;
                while (true) {
                    if (i2 >= size) {
                        break;
                    } else if (((HourlyForecast) list.get(i2)).isCurrentHour()) {
                        // Example: 24 entries with the current hour at index 21 gives min(21, 19)
                        // = 19, showing entries 19 to 23, so all five slots stay filled near the
                        // end of the list.
                        i = Math.min(i2, size - 5);
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            // The window always spans five positions even when the list is shorter; positions past
            // the end are skipped.
            int i3 = i + 5;
            int i4 = 0;
            while (i < i3) {
                HourlyForecast hourly = null;
                if (i < size) {
                    hourly = (HourlyForecast) list.get(i);
                }
                if (hourly != null) {
                    remoteViews.setTextViewText(this.timeViewIds[i4], WeatherUnitPrefs.formatTimeOrMidnight(context, hourly.getTime(), hourly.getTimeZone()));
                    remoteViews.setImageViewResource(this.iconViewIds[i4], AnimationUtils.getIconRes(hourly.getIconCode()));
                }
                // Unlike the daily strip, the slot advances even for a missing entry, so slot k
                // always shows window position k.
                i4++;
                i++;
            }
        }
    }

    /**
     * Entry point for a widget update: makes sure data is cached, then returns either the empty
     * layout or the chosen style.
     */
    @Override
    protected RemoteViews buildRemoteViews(Context context) {
        WidgetRefresher refresher = WidgetRefresher.getInstance();
        if (refresher.currentConditions == null || refresher.currentCity == null || refresher.hourlyForecasts == null || refresher.dailyForecasts == null || refresher.forecastSummary == null) {
            // A single refreshAll reloads everything when any one of the five cached values is
            // missing; the checks below decide what can be shown with whatever it produced.
            refresher.refreshAll(context);
        }
        // Only conditions and hourly data are required here; the summary may still be null, which
        // the builders check before use.
        if (refresher.currentConditions == null || refresher.hourlyForecasts == null) {
            RemoteViews remoteViews = new RemoteViews("com.talletra.liveweather.localweather.weatherforecast.weather", LayoutRes.widget_empty_layout);
            remoteViews.setViewVisibility(IdRes.widget_empty_view, View.VISIBLE);
            // A tap on the empty view opens the app with no city.
            remoteViews.setOnClickPendingIntent(IdRes.widget_view, PendingIntentFactory.createLaunchIntent(context, null));
            return remoteViews;
        }
        // Style numbers: 0 info, 1 dark, 2 mountain, 3 sea, 4 wood, 6 tropical; every other value,
        // including 5, falls through to sunset.
        int style = PreferenceUtils.getWidgetStyle(context, 5);
        if (style == 0) {
            return buildInfoStyle(context, refresher);
        }
        if (style == 1) {
            return buildDarkStyle(context, refresher);
        }
        if (style == 2) {
            return buildMountainStyle(context, refresher);
        }
        if (style == 3) {
            return buildSeaStyle(context, refresher);
        }
        if (style == 4) {
            return buildWoodStyle(context, refresher);
        }
        if (style != 6) {
            return buildSunsetStyle(context, refresher);
        }
        return buildTropicalStyle(context, refresher);
    }

    @Override
    protected Class getWidgetClass() {
        return AppWidget4X3.class;
    }

    @Override
    protected void bindCommonViews(Context context, RemoteViews remoteViews, WidgetRefresher refresher) {
        super.bindCommonViews(context, remoteViews, refresher);
        remoteViews.setOnClickPendingIntent(IdRes.widget_style, PendingIntentFactory.createStyleIntent(context, refresher.currentCity));
    }

    @Override
    protected void bindHourlyForecast(Context context, RemoteViews remoteViews, WidgetRefresher refresher) {
        ArrayList list = refresher.hourlyForecasts;
        if (CollectionUtils.isNotEmpty(list)) {
            int size = list.size();
            int i = 0;
            // Start at the current hour, but keep six hours in view
            if (size > 6) {
                int i2 = 0;
                while (true) {
                    if (i2 >= size) {
                        break;
                    } else if (((HourlyForecast) list.get(i2)).isCurrentHour()) {
                        i = Math.min(i2, size - 6);
                        break;
                    } else {
                        i2++;
                    }
                }
            }
            int i3 = i + 6;
            int i4 = 0;
            while (i < i3) {
                HourlyForecast hourly = null;
                if (i < size) {
                    hourly = (HourlyForecast) list.get(i);
                }
                if (hourly != null) {
                    remoteViews.setTextViewText(this.timeViewIds[i4], WeatherUnitPrefs.formatTimeOrMidnight(context, hourly.getTime(), hourly.getTimeZone()));
                    remoteViews.setImageViewResource(this.hourlyIconIds[i4], AnimationUtils.getIconRes(hourly.getIconCode()));
                    remoteViews.setTextViewText(this.temperatureViewIds[i4], WeatherUnitPrefs.formatTemperature(context, hourly.getTemperature()));
                }
                i4++;
                i++;
            }
        }
    }
}
