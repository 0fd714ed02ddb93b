/*
 * Runs a foreground service that keeps an ongoing weather notification for the chosen city and
 * raises weather-alert and temperature-alarm notifications. Static helpers start it with
 * ACTION_START_SERVICE, or reach a running instance through package-scoped broadcasts that
 * ActionReceiver turns into main-thread posts. Those posts hand refreshTask to a single-thread
 * executor, which also repeats it every 30 minutes once scheduled. refreshTask and the EventBus
 * city handler both write the shared snapshot (city, currentWeather, dailyForecasts,
 * minMaxForecast, hasAlerts) while holding the refreshTask monitor, then redraw notification 101
 * and ask widgets to update. onDestroy undoes the handler posts, the executor, the EventBus
 * registration and the receiver.
 */
package com.talletra.accurate.weatherforecast.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.talletra.accurate.weatherforecast.activity.SplashActivity;
import com.talletra.accurate.weatherforecast.appwidget.BaseAppWidget;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationUtils;
import unnamed.Analytics;
import unnamed.ChannelApiHelper;
import unnamed.ColorRes;
import unnamed.CollectionUtils;
import androidx.core.content.ContextCompat;
import unnamed.WeatherRepository;
import unnamed.CurrentWeather;
import unnamed.CurrentWeatherRepository;
import unnamed.DailyForecast;
import unnamed.DailyForecastRepository;
import unnamed.DateFormatUtils;
import unnamed.DrawableRes;
import unnamed.EventBusHelper;
import unnamed.HourlyForecastRepository;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.MipmapRes;
import unnamed.NotificationChannelFactory;
import unnamed.PendingIntentFactory;
import unnamed.PreferenceUtils;
import unnamed.RemoteConfig;
import unnamed.ServiceEvent;
import unnamed.ServiceStartErrors;
import unnamed.StringRes;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UnitValue;
import com.talletra.accurate.weatherforecast.model.AlertsArea;
import unnamed.WeatherAlertRepository;
import unnamed.WeatherDataUtils;
import unnamed.WeatherUnitPrefs;

public class WeatherService extends Service {
    /**
     * Main-thread handler that ActionReceiver uses to debounce refresh and stop requests;
     * onDestroy removes its pending posts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Filled lazily by getNotificationManager; while it is null, all notification work is skipped.
     */
    private NotificationManager notificationManager;
    private ActionReceiver actionReceiver;
    /**
     * Copy of the selected city, replaced by loadCity and by the EventBus handler; null until a
     * city with a location key is found.
     */
    private LocationCity city;

    private CurrentWeather currentWeather;
    /**
     * Raw list whose elements are cast to DailyForecast when read; it is only ever replaced with a
     * non-empty list.
     */
    private ArrayList dailyForecasts;
    /**
     * Today's entry from dailyForecasts, used for the max/min text in the current-conditions view.
     */
    private DailyForecast minMaxForecast;

    private ScheduledExecutorService executor;
    /**
     * Handle of the 30-minute repeat, cancelled in onDestroy without interrupting a run in
     * progress.
     */
    private ScheduledFuture refreshFuture;
    /**
     * Keeps scheduleRefresh from stacking a second periodic task on the same executor; cleared
     * when the future is cancelled or the executor is shut down.
     */
    private boolean scheduled;

    /**
     * Whether the last accepted load returned any alerts; toggles the alert icon in the
     * notification views.
     */
    private boolean hasAlerts;

    /**
     * Six slots per view kind, indexed together by updateDailyViews, so slot n holds the date,
     * rain, icon and temperature for the same day.
     */
    private final int[] dateViewIds = new int[]{
            IdRes.notification_date1,
            IdRes.notification_date2,
            IdRes.notification_date3,
            IdRes.notification_date4,
            IdRes.notification_date5,
            IdRes.notification_date6
    };

    private final int[] rainViewIds = new int[]{
            IdRes.notification_rain1,
            IdRes.notification_rain2,
            IdRes.notification_rain3,
            IdRes.notification_rain4,
            IdRes.notification_rain5,
            IdRes.notification_rain6
    };

    private final int[] iconViewIds = new int[]{
            IdRes.notification_icon1,
            IdRes.notification_icon2,
            IdRes.notification_icon3,
            IdRes.notification_icon4,
            IdRes.notification_icon5,
            IdRes.notification_icon6
    };

    private final int[] tempViewIds = new int[]{
            IdRes.notification_temp1,
            IdRes.notification_temp2,
            IdRes.notification_temp3,
            IdRes.notification_temp4,
            IdRes.notification_temp5,
            IdRes.notification_temp6
    };

    // Fetch weather task
    private final Runnable refreshTask = new Runnable() {
        // Does one load-and-notify pass. It is synchronized on this Runnable, the same monitor
        // onLocationCityReceiver takes, so the two never write the snapshot at the same time. Any
        // throwable ends the pass quietly and leaves the previous snapshot in place.
        @Override
        public synchronized void run() {
            try {
                Context context = getApplicationContext();
                loadCity(context);
                // Without a city that has a location key there is nothing to fetch, so nothing
                // changes.
                if (city == null || !city.hasLocationKey()) {
                    return;
                }

                final String cityId = city.getLocationKey();
                final String coordinates = city.getCoordinates();

                // The due flag is passed to each repository load, and it also gates marking the
                // city updated and raising alerts and alarms, so a pass that is not due only
                // redraws from what the loaders return.
                boolean isAuto = PreferenceUtils.isUpdateDue(context, cityId);

                // Get latest weather
                CurrentWeather wo = WeatherRepository.instance.load(context, cityId, isAuto, isAuto);
                ArrayList cwds = DailyForecastRepository.instance.load(context, cityId,
                        isAuto, isAuto);
                ArrayList mwds = HourlyForecastRepository.instance.load(context, cityId,
                        isAuto, isAuto);
                ArrayList alerts = WeatherAlertRepository.instance.load(context, cityId,
                        isAuto, true);
                // Its return value is not used by this service.
                CurrentWeatherRepository.instance.load(context, coordinates,
                        isAuto, true);
                // Current, daily and hourly data must all be present before the snapshot is
                // replaced; otherwise the notification keeps its last content.
                if (wo != null && CollectionUtils.isNotEmpty(cwds) && CollectionUtils.isNotEmpty(mwds)) {
                    hasAlerts = CollectionUtils.isNotEmpty(alerts);
                    currentWeather = wo;
                    dailyForecasts = cwds;
                    minMaxForecast = WeatherDataUtils.findTodayForecast(cwds);
                    if (isAuto) {
                        PreferenceUtils.setUpdated(context, cityId);
                    }

                    updateNotification(false);

                    if (isAuto && hasAlerts
                            && PreferenceUtils.isWeatherAlertsEnabled(context)) {
                        // Only the first alert's description is shown; the title is the
                        // weather_alerts string, a bullet and the city name.
                        AlertsArea firstAlert = (AlertsArea) alerts.get(0);
                        String title = getString(StringRes.weather_alerts)
                                + " • "
                                + city.getCityName();
                        String msg = firstAlert.getDescription();
                        showWeatherAlert(title, msg);
                    }

                    // Slot 0 holds the low threshold and slot 1 the high; NaN in either means that
                    // threshold is not set, so the check runs only when both are set.
                    double[] alarms = new double[2];
                    WeatherUnitPrefs.loadTemperatureAlarms(context, alarms);
                    if (!Double.isNaN(alarms[0]) && !Double.isNaN(alarms[1])) {
                        UnitValue temp = WeatherUnitPrefs.getTemperature(context,
                                wo.getTemperature());
                        UnitValue min = WeatherUnitPrefs.getTemperature(context, alarms[0]);
                        UnitValue max = WeatherUnitPrefs.getTemperature(context, alarms[1]);
                        // The thresholds and the current reading go through the same unit
                        // conversion before the comparison, and both bounds are inclusive: with 0
                        // and 30 stored, a reading of 30 or above, or 0 or below, trips the alarm,
                        // while 15 does not.
                        boolean alert = temp.getValue() <= min.getValue()
                                || temp.getValue() >= max.getValue();
                        // A tripped alarm is posted only on a due pass and only when
                        // isCancelAlarms returns true.
                        if (isAuto && WeatherUnitPrefs.isCancelAlarms(context)
                                && alert) {

                            String title = getString(StringRes.temperature_alarm)
                                    + " " + temp.getText();
                            // The range is written high/low, matching the max/min order used in
                            // the views.
                            String msg = getString(StringRes.weather_alarm_desc)
                                    + " (" + max.getText() + "/" + min.getText() + ")";

                            showTemperatureAlert(title, msg);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        // Prefers the city for the saved key and falls back to the remote default; when neither
        // has a location key, the field keeps its previous value.
        private void loadCity(Context context) {
            RemoteConfig config = RemoteConfig.INSTANCE;
            // init runs before any lookup, as it does in the boot receiver and in getWeatherInfo.
            config.init(context);
            String id = PreferenceUtils.getCityKey(context);
            boolean extraId = PreferenceUtils.getSavedLocation(context);
            LocationCity autoCity = config.findCity(id, extraId);
            if (autoCity == null || !autoCity.hasLocationKey()) {
                autoCity = config.getDefaultCity();
            }
            if (autoCity != null && autoCity.hasLocationKey()) {
                city = autoCity.copy();
            }
        }
    };

    /**
     * Runs refreshTask once on the single-thread executor, creating the executor if it is missing
     * or shut down, so one-off refreshes queue behind any periodic run instead of overlapping it.
     * Rejections and other errors are dropped.
     */
    private void requestRefresh() {
        try {
            ScheduledExecutorService executor = this.executor;
            if (executor == null || executor.isShutdown()) {
                this.executor = executor = Executors.newSingleThreadScheduledExecutor();
            }
            if (!executor.isShutdown()) {
                executor.execute(refreshTask);
            }
        } catch (Throwable ignored){}
    }

    /**
     * Posted to mainHandler by ActionReceiver; the main thread only hands the work on to the
     * executor.
     */
    private final Runnable refreshRunnable = () -> requestRefresh();

    private final Runnable stopRunnable = () -> stopService();

    /**
     * The first run comes after 60 seconds, then one every 1800 seconds (30 minutes). Returns at
     * once when a task is already scheduled, so repeated ACTION_START_SERVICE commands keep a
     * single periodic task.
     */
    private void scheduleRefresh() {
        if (scheduled) {
            return;
        }

        try {
            ScheduledExecutorService executor = this.executor;
            if (executor == null || executor.isShutdown()) {
                this.executor = executor = Executors.newSingleThreadScheduledExecutor();
            }
            if (!executor.isShutdown()) {
                refreshFuture = executor.scheduleAtFixedRate(
                        refreshTask,
                        60L,
                        60L * 30L,
                        TimeUnit.SECONDS
                );
            }
            scheduled = true;
        } catch (Throwable ignored){}
    }

    /**
     * Posts notification 101 and promotes the service to the foreground with it;
     * updateNotification reuses the same id, so later redraws replace this notification. When no
     * snapshot exists yet, it also requests a refresh so the first content gets filled in.
     */
    private void startForegroundNotification() {
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager == null) {
            return;
        }

        try {
            ensureServiceChannel(notificationManager);
            NotificationCompat.Builder builder = buildNotification();
            Notification notification = builder.build();
            // On Android 12 and later the built notification is rebuilt to ask for immediate
            // foreground display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                notification = Notification.Builder.recoverBuilder(this, notification)
                        .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE).build();
            }
            startForeground(101, notification);
            if (currentWeather == null || dailyForecasts == null
                    || minMaxForecast == null) {
                requestRefresh();
            }
        } catch (Throwable ignored){}
    }

    /**
     * Unregister errors are dropped and the field is cleared either way, so a second call does
     * nothing.
     */
    private void unregisterActionReceiver() {
        if (actionReceiver != null) {
            try {
                unregisterReceiver(actionReceiver);
            } catch (Throwable ignored){}
            actionReceiver = null;
        }
    }

    /**
     * shutdown lets a pass already running finish but ends the periodic task; clearing the field
     * and the flag lets requestRefresh and scheduleRefresh build a new executor later.
     */
    public void shutdownExecutor() {
        if (executor != null) {
            try {
                executor.shutdown();
            } catch (Throwable ignored){}
            scheduled = false;
            executor = null;
        }
    }

    /**
     * Binding is not supported; the service is driven through start commands and broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Foreground promotion comes first, so it happens promptly after a startForegroundService call
     * and before registering for EventBus city events and the action broadcasts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
        EventBusHelper.register(this);
        registerActionReceiver();
    }

    /**
     * Listens for screen-on plus the two action strings that sendUpdateBroadcast and
     * sendStopBroadcast send; errors are swallowed.
     */
    private void registerActionReceiver() {
        try {
            if (actionReceiver == null) {
                actionReceiver = new ActionReceiver();
            }

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction("ACTION_REQUEST_UPDATE");
            filter.addAction("ACTION_STOP_SERVICE");

            // 4 = RECEIVER_NOT_EXPORTED (API 33; older platforms ignore it). ContextCompat has
            // registerReceiver only from core 1.9.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            else registerReceiver(actionReceiver, filter);

        } catch (Throwable ignored){}
    }

    /**
     * A null intent or an empty action only keeps the service sticky, without posting or
     * scheduling anything.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return START_STICKY;
        }
        switch (action) {
            case "ACTION_REQUEST_UPDATE":
                requestRefresh();
                break;
            // Returns START_NOT_STICKY so the system does not recreate the service after this
            // stop.
            case "ACTION_STOP_SERVICE":
                stopService();
                return START_NOT_STICKY;
            // Announces the running state on EventBus and starts the 30-minute schedule; the
            // default branch only refreshes the foreground notification.
            case "ACTION_START_SERVICE":
                startForegroundNotification();
                EventBusHelper.post(ServiceEvent.create(true));
                scheduleRefresh();
                break;
            default:
                startForegroundNotification();
                break;
        }
        return START_STICKY;
    }

    /**
     * Removes the foreground notification and stops the service, which leads to onDestroy; errors
     * are dropped.
     */
    private void stopService() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                stopForeground(STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
            stopSelf();
        } catch (Throwable ignored){}
    }
    // region EventBus receiver
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @SuppressWarnings("unused")
    public void onLocationCityReceiver(LocationCity locationCity) {
        // Runs on an EventBus background thread whenever a LocationCity is posted. It switches the
        // service to that city and redraws from repository reads made with both flags false. Only
        // current and daily data are required here, unlike refreshTask, which also needs hourly
        // data. The city's loaded flag is passed as updateNotification's stop flag, so a loaded
        // city skips the widget refresh.
        if (locationCity == null || !locationCity.hasLocationKey()) {
            return;
        }

        synchronized (refreshTask) {
            city = locationCity.copy();

            String cityId = locationCity.getLocationKey();
            String coordinates = locationCity.getCoordinates();

            Context context = getApplicationContext();
            CurrentWeather wo = WeatherRepository.instance.load(context, cityId, false, false);
            ArrayList dwos = DailyForecastRepository.instance.load(context, cityId,
                    false, false);
            ArrayList alerts = WeatherAlertRepository.instance.load(context, cityId,
                    false, false);
            CurrentWeatherRepository.instance.load(context, coordinates,false, false);
            if (wo != null && CollectionUtils.isNotEmpty(dwos)) {
                hasAlerts = CollectionUtils.isNotEmpty(alerts);
                currentWeather = wo;
                dailyForecasts = dwos;
                minMaxForecast = WeatherDataUtils.findTodayForecast(dwos);
                updateNotification(locationCity.isLoaded());
            }
        }
    }
    // endregion EventBus receiver

    @Override
    public void onDestroy() {
        // Pending debounced refresh and stop posts are removed so none of them reaches the
        // executor or stopSelf after destruction.
        mainHandler.removeCallbacks(refreshRunnable);
        mainHandler.removeCallbacks(stopRunnable);
        cancelScheduled();
        shutdownExecutor();
        EventBusHelper.unregister(this);
        unregisterActionReceiver();
        super.onDestroy();
    }

    /**
     * cancel(false) does not interrupt a pass already running; the flag is cleared only when a
     * future exists.
     */
    private void cancelScheduled() {
        if (refreshFuture != null) {
            try {
                refreshFuture.cancel(false);
            } catch (Throwable ignored){}
            scheduled = false;
        }
    }

    /**
     * Re-posts notification 101 with the current snapshot and, unless the flag is true, asks
     * placed widgets to update; a notification error does not block the widget step.
     */
    private void updateNotification(boolean stopService) {
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager != null) {
            try {
                ensureServiceChannel(notificationManager);
                NotificationCompat.Builder builder = buildNotification();
                notificationManager.notify(101, builder.build());
            } catch (Throwable ignored){}
        }
        if (!stopService) {
            // Widgets are asked to update only when at least one is placed.
            int widgetCount = BaseAppWidget.getWidgetCount(this);
            if (widgetCount > 0) {
                BaseAppWidget.requestDefaultUpdate(this);
            }
        }
    }

    /**
     * On Android 8 and later, creates the low-importance ongoing channel only when it is absent;
     * an existing channel is never recreated.
     */
    private void ensureServiceChannel(NotificationManager notificationManager){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                if (notificationManager.getNotificationChannel("wfc_channel_id") == null) {
                    NotificationChannel channel = NotificationChannelFactory.create("wfc_channel_id",
                            "Weather Services", NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    channel.setShowBadge(false);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    /**
     * Default-importance channel for temperature alarms, with a yellow light and no vibration;
     * created only when absent.
     */
    private void ensureTemperatureChannel(NotificationManager notificationManager){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                if (notificationManager.getNotificationChannel("weather_temperature_id") == null) {
                    NotificationChannel channel = NotificationChannelFactory.create("weather_temperature_id",
                            "Temperature Alarms", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.setLightColor(Color.YELLOW);
                    channel.enableVibration(false);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    /**
     * High-importance channel for weather alerts, with a red light and vibration; created only
     * when absent.
     */
    private void ensureAlertChannel(NotificationManager notificationManager){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                if (notificationManager.getNotificationChannel("weather_alert_id") == null) {
                    NotificationChannel channel = NotificationChannelFactory.create("weather_alert_id",
                            "Weather Alerts", NotificationManager.IMPORTANCE_HIGH);
                    channel.enableLights(true);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.setLightColor(Color.RED);
                    channel.enableVibration(true);
                    channel.setShowBadge(true);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    /**
     * Builds the ongoing notification from the current snapshot: a small view with current
     * conditions and a big view that adds six daily slots, both as new RemoteViews on each call.
     * The status-bar icon follows the current weather's icon code, or the default icon when there
     * is no current weather.
     */
    private NotificationCompat.Builder buildNotification() {
        int resource1 = LayoutRes.layout_noti_small;
        int resource2 = LayoutRes.layout_noti_days_big;

        boolean isLightTheme = SystemUtils.isApiLevelAtLeast24();
        if (!isLightTheme) {
            isLightTheme = !SystemUtils.isLightBackground(this);
        }
        if (!isLightTheme) {
            resource1 = LayoutRes.layout_noti_small_dark;
            resource2 = LayoutRes.layout_noti_days_big_dark;
        }

        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                resource1);
        RemoteViews bigRemoteViews = new RemoteViews(getPackageName(),
                resource2);
        updateCurrentViews(remoteViews);
        updateDailyViews(bigRemoteViews);

        // Default weather icon
        int icon = DrawableRes.ic_weather_notification_007;
        if (currentWeather != null) {
            int code = currentWeather.getIconCode();
            icon = AnimationUtils.getNotificationIcon(code);
        }

        // Tapping opens the content intent for the current city, which may still be null before
        // any city has loaded.
        PendingIntent pendingIntent = PendingIntentFactory.createContentIntent(this,
                city);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                "wfc_channel_id")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(false)
                .setShowWhen(false)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(icon)
                .setNumber(0)
                .setSubText(city != null ? city.getCityName() : "")
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(bigRemoteViews)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // FOREGROUND_SERVICE_IMMEDIATE is set in startForegroundNotification: core 1.6.0's builder
        // has no setForegroundServiceBehavior.
        // Skipped on API 24 and below and on one manufacturer, matching the extra city text set in
        // updateCurrentViews.
        if (supportsCustomNotification()) {
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }

        return builder;
    }

    /**
     * Posts notification 203 on the temperature channel, and does nothing when the manager is
     * missing or the title or message is empty. The tap intent carries extra_alarm and the post
     * time in extra_time, which handleNotificationIntent later turns into an analytics event.
     */
    private void showTemperatureAlert(String title, String message) {
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager == null || TextUtils.isEmpty(title)
                || TextUtils.isEmpty(message)) {
            return;
        }

        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction("com.talletra.accurate.weatherforecast.ACTION_TEMPERATURE_ALERTS");
        intent.putExtra("extra_alarm", true);
        intent.putExtra("extra_time", System.currentTimeMillis());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                DrawableRes.ic_notification_weather_alerts);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this, "weather_temperature_id")
                .setSmallIcon(DrawableRes.ic_weather_alerts)
                .setColor(Color.RED)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(city != null ? city.getCityName() : "")
                .setAutoCancel(true)
                .setShowWhen(false)
                .setLargeIcon(bitmap)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        intent, PendingIntentFactory.getDefaultFlags()))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        // On Android 8 and later the channel must exist before notify, so it is ensured here,
        // after building and before posting.
        ensureTemperatureChannel(notificationManager);

        notificationManager.notify(203,
                builder.build());
    }

    /**
     * Works like showTemperatureAlert but uses the alert channel and id 202, so an alert and an
     * alarm can be shown together without replacing each other or the ongoing 101.
     */
    private void showWeatherAlert(String title, String message) {
        NotificationManager notificationManager = getNotificationManager();
        if (notificationManager == null) {
            return;
        }

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
            return;
        }

        // Both alert kinds use PendingIntent request code 0; their different actions keep the two
        // PendingIntents distinct.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setAction("com.talletra.accurate.weatherforecast.ACTION_WEATHER_ALERTS");
        intent.putExtra("extra_alarm", true);
        intent.putExtra("extra_time", System.currentTimeMillis());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                DrawableRes.ic_notification_weather_alerts);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this, "weather_alert_id")
                .setSmallIcon(DrawableRes.ic_weather_alerts)
                .setColor(Color.RED)
                .setContentTitle(title)
                .setContentText(message)
                .setSubText(city != null ? city.getCityName() : "")
                .setAutoCancel(true)
                .setShowWhen(false)
                .setLargeIcon(bitmap)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(PendingIntent.getActivity(this, 0,
                        intent, PendingIntentFactory.getDefaultFlags()))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        ensureAlertChannel(notificationManager);

        notificationManager.notify(202,
                builder.build());
    }

    /**
     * Fills the current-conditions fields and is called for both the small and the big view; with
     * no current weather, those fields keep their layout defaults.
     */
    private void updateCurrentViews(RemoteViews remoteViews) {
        if (currentWeather != null) {
            int code = currentWeather.getIconCode();
            int icon = AnimationUtils.getNotificationIcon(code);

            remoteViews.setImageViewResource(
                    IdRes.notification_weather_icon, icon);

            remoteViews.setTextViewText(
                    IdRes.notification_temperature,
                    WeatherUnitPrefs.formatTemperature(this, currentWeather.getTemperature()));
            remoteViews.setTextViewText(
                    IdRes.notification_weather,
                    currentWeather.getWeatherText());
            // The rainfall field shows the precipitation probability followed by a percent sign.
            String realFeel = currentWeather.getPrecipitationProbability() + "%";
            remoteViews.setTextViewText(
                    IdRes.notification_rainfall,
                    realFeel);
            // The UV field reads as the index, a comma, then its description.
            String description = currentWeather.getUvIndex() + ", "
                    + currentWeather.getUvDescription();
            remoteViews.setTextViewText(
                    IdRes.notification_uvi,
                    description);
        }

        if (!supportsCustomNotification()) {
            String cityName = city != null ? city.getCityName() : "";
            remoteViews.setTextViewText(
                    IdRes.notification_city,
                    cityName);
        }

        // Shows today's high before the low, separated by a slash.
        if (minMaxForecast != null) {
            String minmax = WeatherUnitPrefs.formatTemperature(this,
                    minMaxForecast.getMaxTemperature())
                    + "/" + WeatherUnitPrefs.formatTemperature(this,
                    minMaxForecast.getMinTemperature());
            remoteViews.setTextViewText(
                    IdRes.notification_min_max_temp,
                    minmax);
        }

        remoteViews.setViewVisibility(IdRes.notification_alert,
                hasAlerts ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks the system service up once and caches it in the field.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Fills the big view: current conditions first, then up to six day slots starting at today.
     * With an empty or null list, only the current part is drawn.
     */
    private void updateDailyViews(RemoteViews remoteViews) {
        updateCurrentViews(remoteViews);

        ArrayList dailyForecasts = this.dailyForecasts;
        if (!CollectionUtils.isNotEmpty(dailyForecasts)) {
            return;
        }
        int size = dailyForecasts.size();
        int startIndex = 0;
        // Start at today and show six days, shifted back when fewer remain
        if (size > 6) {
            startIndex = 0;
            for (int i = 0; i < size; i++) {
                DailyForecast forecast =
                        (DailyForecast) dailyForecasts.get(i);
                if (forecast.isToday()) {
                    startIndex = i;
                    break;
                }
            }
            // Clamping keeps a full window of six: with 10 days and today at index 7, start
            // becomes min(7, 4) = 4, showing days 4 to 9; with today at index 2 it stays 2. If no
            // day is today, start stays 0.
            startIndex = Math.min(startIndex, size - 6);
        }
        // With six or fewer days the window starts at 0, and indexes past the end give null and
        // are skipped: for example, 4 days fill slots 0 to 3, and slots 4 and 5 keep their layout
        // content.
        int len = startIndex + 6;
        // textIndex advances only for drawn days, so it never passes 5 and stays within the
        // six-entry id arrays.
        for (int i = startIndex, textIndex = 0; i < len; i++) {
            DailyForecast forecast;
            if (i < size) {
                forecast = (DailyForecast) dailyForecasts.get(i);
            } else {
                forecast = null;
            }
            if (forecast != null) {
                CurrentWeather dwo = forecast.getDayDetail();
                // Without day detail, the icon and rain slots keep their layout content, but the
                // date and temperatures are still set.
                if (dwo != null) {
                    remoteViews.setImageViewResource(
                            iconViewIds[textIndex],
                            AnimationUtils.getNotificationIcon(dwo.getIconCode()));

                    String chancesOfRain = dwo.getPrecipitationProbability() + "%";
                    remoteViews.setTextViewText(
                            rainViewIds[textIndex],
                            chancesOfRain);
                }

                boolean today = forecast.isToday();
                if (today) {
                    // Only today's date is tinted; other dates keep the layout color because each
                    // build starts from new RemoteViews.
                    int color = ContextCompat.getColor(this,
                            ColorRes.tint_color);
                    remoteViews.setTextColor(
                            dateViewIds[textIndex],
                            color);
                }

                String weekDay = forecast.isToday()
                        ? getString(StringRes.today)
                        : WeatherUnitPrefs.formatWeekday(forecast.getTime(), forecast.getTimeZone());
                remoteViews.setTextViewText(
                        dateViewIds[textIndex],
                        weekDay);

                // Day temperatures are written high/low.
                String people = WeatherUnitPrefs.formatTemperature(this,
                        forecast.getMaxTemperature())
                        + "/" + WeatherUnitPrefs.formatTemperature(this,
                        forecast.getMinTemperature());
                remoteViews.setTextViewText(
                        tempViewIds[textIndex],
                        people);

                textIndex++;
            }
        }
    }

    /**
     * Requires SDK_INT above N (API 25 or later) and a manufacturer that does not match the listed
     * name in any letter case.
     */
    public static boolean supportsCustomNotification() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.N &&
                !Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    /**
     * Asks a running service to refresh through a broadcast restricted to the set package, which
     * ActionReceiver handles; when the service is not running, nothing is sent.
     */
    public static void sendUpdateBroadcast(Context context) {
        if (isServiceRunning(context)) {
            String action = "ACTION_REQUEST_UPDATE";
            try {
                Intent intent = new Intent(action);
                intent.setPackage("com.talletra.liveweather.localweather.weatherforecast.weather");
                context.sendBroadcast(intent);
            } catch (Throwable ignored){}
        }
    }

    public static boolean isServiceRunning(Context context) {
        return SystemUtils.isServiceRunning(context, WeatherService.class);
    }

    /**
     * The current weather of the service's city (the saved one, else the default), from the cache
     * when there is one; null when no city is saved.
     */
    public static CurrentWeather getWeatherInfo(Context context) {
        // Repeats loadCity's lookup order without touching any service instance.
        RemoteConfig config = RemoteConfig.INSTANCE;
        config.init(context);
        LocationCity city = config.findCity(PreferenceUtils.getCityKey(context),
                PreferenceUtils.getSavedLocation(context));
        if (city == null || !city.hasLocationKey()) {
            city = config.getDefaultCity();
        }
        return city != null && city.hasLocationKey()
                ? WeatherRepository.instance.load(context, city.getLocationKey(), false, false) : null;
    }

    /**
     * refreshWeather set to true forces the service on regardless of the notification preference.
     * When the service ends up disabled, a running instance gets a stop broadcast; when enabled, a
     * stopped service is started and a running one is asked to refresh.
     */
    public static void refreshServiceState(Context context,
                                           boolean refreshWeather) {
        boolean enableService = refreshWeather || PreferenceUtils.isNotificationEnabled(context);
        if (!enableService) {
            sendStopBroadcast(context);
        } else {
            if (!isServiceRunning(context)) {
                startServiceCompat(context);
            } else {
                sendUpdateBroadcast(context);
            }
        }
    }

    /**
     * Maps the weather-alert, temperature-alert and rain-fall actions to analytics event ids;
     * other actions log nothing. An event is logged only for intents marked extra_alarm with a
     * positive extra_time, and it records the post time and the open time.
     */
    public static void handleNotificationIntent(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        String eventId = null;
        if (StringUtils.areEqual("com.talletra.accurate.weatherforecast.ACTION_WEATHER_ALERTS", action)) {
            eventId = "app_notification_weather_alerts_open";
        } else if (StringUtils.areEqual("com.talletra.accurate.weatherforecast.ACTION_TEMPERATURE_ALERTS", action)) {
            eventId = "app_notification_temperature_alerts_open";
        } else if (StringUtils.areEqual("com.talletra.accurate.weatherforecast.ACTION_RAIN_FALL", action)) {
            eventId = "app_notification_rain_fall_open";
        }
        if (!TextUtils.isEmpty(eventId)) {
            try {
                boolean isAlarm = intent.getBooleanExtra("extra_alarm", false);
                long time = intent.getLongExtra("extra_time", 0);
                if (isAlarm && time > 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("start_date_time",
                            DateFormatUtils.format(time));
                    bundle.putString("end_date_time",
                            DateFormatUtils.format(System.currentTimeMillis()));
                    Analytics.logEvent(context,
                            eventId,
                            bundle);
                }
            } catch (Throwable ignored){}
        }
    }

    /**
     * Starts the service as a foreground service with ACTION_START_SERVICE. On Android 12 and
     * later, a start refused under the background-start rules shows a fallback notification
     * instead; any other failure is dropped.
     */
    private static void startServiceCompat(Context context) {
        try {
            ContextCompat.startForegroundService(context,
                    new Intent(context, WeatherService.class)
                            .setAction("ACTION_START_SERVICE"));
        } catch (Throwable throwable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ServiceStartErrors.isStartNotAllowed(throwable)) {
                showFallbackNotification(context);
            }
        }
    }

    /**
     * Posts notification 34 on a low-importance channel, which is created on Android 8 and later
     * when missing; tapping opens the content intent with no city. Errors are swallowed.
     */
    private static void showFallbackNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) {
                return;
            }
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context,
                            "default_fs_channel_id")
                            .setSmallIcon(MipmapRes.ic_launcher)
                            .setContentTitle("Local weather forecast")
                            .setContentText("Tap here for updated weather forecast")
                            .setAutoCancel(true)
                            .setCategory(NotificationCompat.CATEGORY_SERVICE)
                            .setPriority(NotificationCompat.PRIORITY_MAX)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                            .setContentIntent(PendingIntentFactory.createContentIntent(context, null));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("default_fs_channel_id");
                if (notificationChannel == null) {
                    ChannelApiHelper.prepare();
                    notificationChannel = NotificationChannelFactory.create("default_fs_channel_id",
                            "Foreground Services",
                            NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            notificationManager.notify(34,
                    builder.build());
        } catch (Throwable ignored){}
    }

    /**
     * Works like sendUpdateBroadcast but for stopping; ActionReceiver posts the stop on the main
     * thread.
     */
    private static void sendStopBroadcast(Context context) {
        if (isServiceRunning(context)) {
            String action = "ACTION_STOP_SERVICE";
            try {
                Intent intent = new Intent(action);
                intent.setPackage("com.talletra.liveweather.localweather.weatherforecast.weather");
                context.sendBroadcast(intent);
            } catch (Throwable ignored){}
        }
    }

    /**
     * Runs on the main thread and only reschedules main-handler posts, removing any pending copy
     * first so that bursts of broadcasts collapse into one run.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent != null ? intent.getAction() : null;
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    mainHandler.removeCallbacks(refreshRunnable);
                    // A screen-on waits 10 seconds (10000 ms) before refreshing; another screen-on
                    // within that time restarts the wait, so the refresh runs once.
                    mainHandler.postDelayed(refreshRunnable, 10000L);
                    break;
                case "ACTION_REQUEST_UPDATE":
                    mainHandler.removeCallbacks(refreshRunnable);
                    mainHandler.post(refreshRunnable);
                    break;
                case "ACTION_STOP_SERVICE": {
                    // A pending refresh is dropped so it does not start after the stop has been
                    // posted.
                    mainHandler.removeCallbacks(refreshRunnable);
                    mainHandler.removeCallbacks(stopRunnable);
                    mainHandler.post(stopRunnable);
                }
                break;
            }
        }
    }
}
