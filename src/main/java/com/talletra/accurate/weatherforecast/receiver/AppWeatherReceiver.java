/*
 * Posts a weather notification on a daily inexact alarm or after boot, and keeps that alarm
 * scheduled. onReceive posts only when the stored enable flag is set, the app is not in the
 * foreground and at least 12 hours have passed since the install time; it then calls
 * scheduleDailyAlarm whenever context and intent are non-null, whatever the action.
 * showWeatherNotification creates the channel first, picks a random title and text, and picks an
 * icon from cached weather. Each entry point catches any Throwable and drops it, so a failure
 * posts or schedules nothing.
 */
package com.talletra.accurate.weatherforecast.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.talletra.accurate.weatherforecast.activity.SplashActivity;
import com.talletra.accurate.weatherforecast.services.WeatherService;
import com.talletra.liveweather.localweather.weatherforecast.weather.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import androidx.core.app.NotificationManagerCompat;
import unnamed.AppStateUtils;
import unnamed.InstallTimeUtils;
import unnamed.PendingIntentFactory;
import unnamed.PrefsUtil;
import unnamed.AnimationUtils;
import unnamed.CurrentWeather;

@Deprecated
public class AppWeatherReceiver extends BroadcastReceiver {
    public static void showWeatherNotification(Context context) {
        createNotificationChannel(context);
        try {
            // Title and text are stored as semicolon-separated lists; for example "A;B;C" gives
            // three candidate titles.
            String strF = PrefsUtil.getString(context, "title_of_notification", context.getString(R.string.title_notification));
            String strF2 = PrefsUtil.getString(context, "content_of_notification", context.getString(R.string.content_notification));
            String[] split = strF.split(";");
            String[] split2 = strF2.split(";");
            Random random = new Random();
            // A stored value made only of semicolons splits to an empty array, so nextInt(0)
            // throws and the catch skips the notification.
            int iNextInt = random.nextInt(split.length);
            int iNextInt2 = random.nextInt(split2.length);

            Intent intent = new Intent(context, SplashActivity.class);
            // Action and extras tell SplashActivity the launch came from this alarm, with the time
            // the notification was built.
            intent.setAction("com.talletra.accurate.weatherforecast.ACTION_ALARM");
            intent.putExtra("extra_alarm", true);
            intent.putExtra("extra_time", System.currentTimeMillis());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent activity = PendingIntent.getActivity(context, 0, intent,
                    PendingIntentFactory.getFlags(0));

            CurrentWeather weatherInfoQ = WeatherService.getWeatherInfo(context);
            // Uses the cached weather's icon code when weather is available, otherwise a fixed
            // drawable.
            int iF = weatherInfoQ != null ? AnimationUtils.getNotificationIcon(weatherInfoQ.getIconCode()) : R.drawable.ic_weather_notification_007;

            Notification notificationB = new NotificationCompat.Builder(context, "MY_NOTIFICATION_CHANNEL_ID")
                    .setContentTitle(split[iNextInt])
                    .setContentText(split2[iNextInt2])
                    .setSmallIcon(iF)
                    .setAutoCancel(true)
                    .setShowWhen(false)
                    .setContentIntent(activity)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .build();
            // The fixed id 10 makes each new notification replace the previous one instead of
            // stacking.
            NotificationManagerCompat.from(context).notify(10, notificationB);
        } catch (Throwable th) {
        }
    }

    public static void createNotificationChannel(Context context) {
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);

            // Channels exist only from API 26, and an existing channel is left unchanged, so its
            // low importance governs there rather than the builder's PRIORITY_MAX.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("MY_NOTIFICATION_CHANNEL_ID") == null) {
                manager.createNotificationChannel(new NotificationChannel("MY_NOTIFICATION_CHANNEL_ID", "Weather Services", NotificationManager.IMPORTANCE_LOW));
            }
        } catch (Throwable th) {
        }
    }

    /**
     * hh is a 12-hour field with no AM/PM marker, so 15:05:09 on 2 March formats as 02/03/yyyy
     * 03:05:09.
     */
    public static String formatTime(long time) {
        DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return sdf.format(calendar.getTime());
    }

    public static void scheduleDailyAlarm(Context context) {
        try {
            AlarmManager systemService = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Request code 0 and the same action yield a matching PendingIntent each call, so
            // cancel removes the earlier alarm and repeated scheduling does not stack alarms.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, AppWeatherReceiver.class).setAction("com.talletra.accurate.weatherforecast.ACTION_ALARM"),
                    PendingIntentFactory.getFlags(0));
            if (systemService != null) {
                systemService.cancel(broadcast);
                // The first run is tomorrow at the stored hour (default 3), then every day.
                systemService.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                        getNextAlarmTime(PrefsUtil.getInt(context, "hours_of_day_notification", 3)),
                        AlarmManager.INTERVAL_DAY, broadcast);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The reschedule below runs even when the action matches neither case, and after boot it
        // restores the alarm the system cleared.
        if (context != null && intent != null) {
            try {
                String action = intent.getAction();
                if ("android.intent.action.BOOT_COMPLETED".equals(action) || "com.talletra.accurate.weatherforecast.ACTION_ALARM".equals(action)) {
                    // Defaults to false, so nothing is posted until the preference is explicitly
                    // enabled.
                    if (PrefsUtil.getBoolean(context, "enable_notification", false) && !AppStateUtils.isInForeground(context)) {
                        long lastUpdate = InstallTimeUtils.getInstallTime(context, "com.talletra.liveweather.localweather.weatherforecast.weather");
                        // Notify only once at least 12 hours have passed since that time
                        if (lastUpdate > 0 && System.currentTimeMillis() - lastUpdate >= 43200000L) {
                            showWeatherNotification(context);
                        }
                    }
                }
            } catch (Throwable th) {
            }
            scheduleDailyAlarm(context);
        }
    }

    /**
     * Adds a day before setting the hour; at 14:20 on day D with hour 3 this returns D+1 at
     * 03:00:00. Milliseconds keep their current value because they are never reset.
     */
    private static long getNextAlarmTime(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }
}
