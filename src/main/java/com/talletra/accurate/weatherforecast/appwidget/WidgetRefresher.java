/*
 * Keeps one shared cache of the selected city and its weather, and redraws the four home-screen
 * widget sizes from it. requestUpdate is the entry point. Under a lock it turns away overlapping
 * requests, resolves the city through loadCurrentCity and sets updating. It then redraws widgets
 * at once for user requests and runs loadWeather, either on a new thread or inline. loadWeather
 * fetches conditions, forecasts and indices, publishes them into the fields only when the core
 * three are present, clears updating and redraws. refreshConditions, refreshForecasts and
 * refreshAll reload chosen pieces with both repository flags false and skip the updating guard.
 */
package com.talletra.accurate.weatherforecast.appwidget;

import android.content.Context;

import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.services.WeatherService;

import java.util.ArrayList;

import unnamed.RemoteConfig;
import unnamed.CurrentWeather;
import unnamed.CurrentWeatherRepository;
import unnamed.WeatherRepository;
import unnamed.DailyForecast;
import unnamed.DailyForecastRepository;
import unnamed.HourlyForecastRepository;
import unnamed.EventBusHelper;
import unnamed.CollectionUtils;
import unnamed.WeatherDataUtils;
import unnamed.PreferenceUtils;
import unnamed.ActivityUtils;
import unnamed.IndicesRepository;
import unnamed.ThreadUtils;

final class WidgetRefresher {

    /**
     * USER turns on forceUpdate and AUTO turns on autoUpdate; DEFAULT turns on neither, so the
     * network is used only when the saved preferences say an update is due.
     */
    enum UpdateType {
        DEFAULT,
        USER,
        AUTO
    }

    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a partly constructed instance.
     */
    private static volatile WidgetRefresher instance = null;

    public static WidgetRefresher getInstance() {
        if (instance == null) {
            synchronized (WidgetRefresher.class) {
                if (instance == null) {
                    instance = new WidgetRefresher();
                }
            }
        }
        return instance;
    }

    /**
     * Guards only the updating flag; the weather fields below are written without it.
     */
    private final Object lock = new Object();
    /**
     * Holds the last published data. loadCurrentCity replaces currentCity only when it finds a
     * city with a location key, so the field can stay null or keep an older city.
     */
    LocationCity currentCity;
    CurrentWeather currentConditions;
    ArrayList hourlyForecasts;
    ArrayList dailyForecasts;
    DailyForecast forecastSummary;
    boolean hasIndices;
    /**
     * True from the moment requestUpdate accepts a request until loadWeather finishes; any request
     * made in between returns immediately.
     */
    boolean updating = false;

    private WidgetRefresher() {
    }

    /**
     * Redraws all four widget sizes only for forced (USER) requests, so the user sees a redraw
     * before the slower load starts.
     */
    private static void refreshWidgets(boolean forceUpdate, Context context) {
        if (forceUpdate) {
            AppWidget2x1.getInstance().updateWidgets(context);
            AppWidget4X1.getInstance().updateWidgets(context);
            AppWidget4X2.getInstance().updateWidgets(context);
            AppWidget4X3.getInstance().updateWidgets(context);
        }
    }

    /**
     * Runs after requestUpdate has set updating and currentCity. Each repository is asked to use
     * the network only when the network flag is true, and the fields change only on full success.
     */
    private void loadWeather(boolean forceUpdate, Context context, boolean autoUpdate) {
        boolean success = false;
        String locationKey = currentCity.getLocationKey();
        String coordinates = currentCity.getCoordinates();
        // Example: a DEFAULT request while online, with no update due, gives false, so the
        // repositories are called with network false.
        boolean network = (forceUpdate || PreferenceUtils.isUpdateDue(context, locationKey))
                && ActivityUtils.isOnline(context);
        try {
            CurrentWeather currentConditions = WeatherRepository.instance.load(
                    context, locationKey, network, network);

            ArrayList dailyForecasts = DailyForecastRepository.instance.load(
                    context, locationKey, network, network);

            ArrayList hourlyForecasts = HourlyForecastRepository.instance.load(
                    context, locationKey, network, network);

            ArrayList indices = IndicesRepository.INSTANCE.fetchIndices(
                    context, locationKey, null, network, true);

            // The result is discarded; this call only queries the repository by the
            // comma-separated coordinates.
            CurrentWeatherRepository.instance.load(context, coordinates, network, network);

            // Indices are not required for success; hasIndices only records whether any came back.
            success = currentConditions != null && CollectionUtils.isNotEmpty(dailyForecasts) &&
                    CollectionUtils.isNotEmpty(hourlyForecasts);

            if (success) {
                this.hasIndices = CollectionUtils.isNotEmpty(indices);
                this.currentConditions = currentConditions;
                this.hourlyForecasts = hourlyForecasts;
                this.dailyForecasts = dailyForecasts;
                this.forecastSummary = WeatherDataUtils.buildSummary(dailyForecasts);

                // Records an update time only when the network was allowed, so a success served
                // without it leaves the due check unchanged.
                if (network) {
                    PreferenceUtils.setUpdated(context, locationKey);
                }
            }
        } catch (Throwable ignored) {
        }

        // Must run on every path, including after a swallowed exception; otherwise updating stays
        // true and every later requestUpdate returns early.
        synchronized (lock) {
            updating = false;
        }

        // refresh the AppWidgets after a successful or user-requested update
        if (success || forceUpdate) {
            AppWidget2x1.getInstance().updateWidgets(context);
            AppWidget4X1.getInstance().updateWidgets(context);
            AppWidget4X2.getInstance().updateWidgets(context);
            AppWidget4X3.getInstance().updateWidgets(context);

            // Posts a copy, not the shared currentCity, marked loaded, and only for USER or AUTO
            // requests while the service is running.
            if (forceUpdate || autoUpdate) {
                if (WeatherService.isServiceRunning(context)) {
                    LocationCity city = currentCity.copy();
                    city.setLoaded(true);
                    EventBusHelper.post(city);
                }
            }
        }
    }

    /**
     * Tries the city stored under the saved key and location first, then the default city. If
     * neither has a location key, the previous currentCity is kept.
     */
    private void loadCurrentCity(Context context) {
        RemoteConfig repository = RemoteConfig.INSTANCE;
        repository.init(context);

        LocationCity city = repository.findCity(
                PreferenceUtils.getCityKey(context), PreferenceUtils.getSavedLocation(context));

        if (city == null || !city.hasLocationKey()) {
            city = repository.getDefaultCity();
        }

        if (city != null && city.hasLocationKey()) {
            currentCity = city.copy();
        }
    }

    /**
     * Reloads only the current conditions, passing false for both repository flags.
     */
    void refreshConditions(Context context) {
        loadCurrentCity(context);
        if (currentCity != null && currentCity.hasLocationKey()) {
            currentConditions = WeatherRepository.instance.load(
                    context, currentCity.getLocationKey(), false, false);
        }
    }

    void refreshForecasts(Context context) {
        loadCurrentCity(context);
        if (currentCity != null && currentCity.hasLocationKey()) {
            String locationKey = currentCity.getLocationKey();
            currentConditions = WeatherRepository.instance.load(
                    context, locationKey, false, false);

            hourlyForecasts = HourlyForecastRepository.instance.load(
                    context, locationKey, false, false);
        }
    }

    /**
     * Reloads conditions, hourly and daily data, then rebuilds forecastSummary from the new daily
     * list; unlike loadWeather, fields are replaced even when a load comes back empty.
     */
    void refreshAll(Context context) {
        loadCurrentCity(context);
        if (currentCity != null && currentCity.hasLocationKey()) {
            String locationKey = currentCity.getLocationKey();
            currentConditions = WeatherRepository.instance.load(
                    context, locationKey, false, false);

            hourlyForecasts = HourlyForecastRepository.instance.load(
                    context, locationKey, false, false);

            dailyForecasts = DailyForecastRepository.instance.load(
                    context, locationKey, false, false);

            forecastSummary = WeatherDataUtils.buildSummary(dailyForecasts);
        }
    }

    /**
     * The whole check-and-set runs inside lock, so two callers cannot both see updating false and
     * start overlapping loads.
     */
    void requestUpdate(Context context, UpdateType updateType) {
        boolean forceUpdate = false;
        boolean autoUpdate = false;
        synchronized (lock) {
            if (updating) {
                return;
            } else {
                loadCurrentCity(context);
                // Returns without setting updating, so a later request can retry once a city with
                // a location key exists.
                if (currentCity == null || !currentCity.hasLocationKey()) {
                    return;
                }

                updating = true;

                forceUpdate = updateType == UpdateType.USER;
                autoUpdate = updateType == UpdateType.AUTO;
            }
        }

        final boolean finalForceUpdate = forceUpdate;
        final boolean finalAutoUpdate = autoUpdate;
        Runnable loadRunnable = () -> loadWeather(finalForceUpdate, context, finalAutoUpdate);
        Runnable refreshRunnable = () -> refreshWidgets(finalForceUpdate, context);

        // Both branches redraw first and load second; only the multi-threaded branch keeps the
        // caller from blocking on the load.
        if (ThreadUtils.isMultiThreaded()) {
            refreshRunnable.run();
            new Thread(loadRunnable).start();
        } else {
            refreshRunnable.run();
            loadRunnable.run();
        }
    }
}
