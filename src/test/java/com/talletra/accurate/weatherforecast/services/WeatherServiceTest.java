/*
 * Robolectric tests of WeatherService, BootCompletedReceiver and AppWeatherReceiver against a
 * local weather server. Each service test saves one city into RemoteConfig, starts the service
 * with its start action and waits for the service's private executor to finish. Then the
 * notifications from the refresh can be read from the shadow NotificationManager. The stop
 * broadcast is sent and the main looper idled, while the boot and daily-alarm receivers are called
 * directly. tearDown destroys any service the test created before stopping the server.
 */
package com.talletra.accurate.weatherforecast.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.receiver.AppWeatherReceiver;
import com.talletra.accurate.weatherforecast.receiver.BootCompletedReceiver;
import com.talletra.liveweather.localweather.weatherforecast.weather.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.PrefsUtil;
import unnamed.RemoteConfig;
import unnamed.WeatherUnitPrefs;
import unnamed.LocalWeatherServer;
import weatherserver.WeatherServer;

/**
 * The weather service and the receivers against the weather server stand-in: London (1001, 18 °C,
 * one alert) and Paris (1002, 21 °C, no alert).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherServiceTest {
    private Application context;
    private NotificationManager notifications;
    private WeatherServer server;
    /**
     * Set only by startService; a test that never starts the service leaves it null, which
     * tearDown checks before destroying.
     */
    private ServiceController<WeatherService> controller;

    @Before
    public void startServer() throws Exception {
        // Screens that other test classes left open stay on the default EventBus and would answer
        // the service's start with their own city, so this class starts with a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static default cleared, the next EventBus.getDefault() builds a new bus with no
        // subscribers.
        bus.set(null, null);
        context = RuntimeEnvironment.getApplication();
        notifications = context.getSystemService(NotificationManager.class);
        server = LocalWeatherServer.start(context);
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    /** Saves the city, starts the service as the app does and waits for its refresh. */
    private void startService(String key, String name) throws Exception {
        RemoteConfig.INSTANCE.init(context);
        // Only a key, name, coordinates and GMT offset are given; no temperature is set here, so
        // the values the tests check come from the server's data for that key.
        RemoteConfig.INSTANCE.addCity(LocationCity.fromJson(new JSONObject()
                .put("locationKey", key).put("cityName", name).put("latitude", 1).put("longitude", 2).put("gmtOffset", 1)));
        // create() then startCommand with flags 0 and start id 1 runs onCreate and onStartCommand
        // as for a startService call with this action.
        controller = Robolectric.buildService(WeatherService.class,
                new Intent("ACTION_START_SERVICE")).create().startCommand(0, 1);
        Field field = WeatherService.class.getDeclaredField("executor");
        field.setAccessible(true);
        ExecutorService executor = (ExecutorService) field.get(controller.get());
        // shutdown lets tasks already queued run to the end while refusing new ones;
        // awaitTermination blocks at most 30 s, and the assertion fails the test if the refresh is
        // still running then.
        executor.shutdown();
        assertTrue(executor.awaitTermination(30, TimeUnit.SECONDS));
    }

    /**
     * Inflates the notification's RemoteViews into a throwaway FrameLayout parent and returns the
     * text of the TextView with the given id.
     */
    private String text(Notification notification, int id) {
        return ((TextView) notification.contentView.apply(context, new FrameLayout(context))
                .findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheCityTemperatureAndAStopRemovesIt() throws Exception {
        startService("1002", "Paris");
        Notification ongoing = shadowOf(notifications).getNotification(101);
        assertEquals(WeatherUnitPrefs.formatTemperature(context, 21.0), text(ongoing, R.id.notification_temperature));
        // Besides matching the app's own formatting of 21.0, the text must begin with 21, which
        // fails if the default unit converts the value.
        assertTrue(text(ongoing, R.id.notification_temperature).startsWith("21"));
        assertEquals("Mostly sunny", text(ongoing, R.id.notification_weather));

        // setPackage makes the broadcast explicit to this app; the receiver only runs once the
        // main looper is idled below.
        context.sendBroadcast(new Intent("ACTION_STOP_SERVICE").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(101));
        // The stop must both cancel notification 101 and make the service stop itself, not merely
        // leave it to be destroyed in tearDown.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void aTemperatureOutsideTheAlarmRangeAndAnAlertPostTheirNotifications() throws Exception {
        // With alarms set from 0 to 15, London's 18 lies above the upper bound, so notification
        // 203 is expected alongside 202.
        WeatherUnitPrefs.setTemperatureAlarms(context, 0, 15);
        startService("1001", "London");
        Notification alarm = shadowOf(notifications).getNotification(203);
        assertNotNull(alarm);
        assertEquals("weather_temperature_id", alarm.getChannelId());
        Notification alert = shadowOf(notifications).getNotification(202);
        assertEquals("Thunderstorms may bring heavy rain and lightning.",
                alert.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The title only has to end with the name given in startService, so any prefix the app
        // adds is allowed.
        assertTrue(alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString().endsWith("London"));
    }

    @Test
    public void aTemperatureInsideTheAlarmRangePostsNoAlarm() throws Exception {
        // Paris at 21 lies inside 0 to 30 and has no alert in the server data, so only
        // notification 101 may appear.
        WeatherUnitPrefs.setTemperatureAlarms(context, 0, 30);
        startService("1002", "Paris");
        assertNotNull(shadowOf(notifications).getNotification(101));
        assertNull(shadowOf(notifications).getNotification(203));
        assertNull(shadowOf(notifications).getNotification(202));
    }

    @Test
    public void theBootBroadcastStartsTheService() {
        new BootCompletedReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The service start is only recorded after the main looper runs; the shadow keeps the
        // intent instead of launching the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(WeatherService.class.getName(), started.getComponent().getClassName());
        assertEquals("ACTION_START_SERVICE", started.getAction());
    }

    @Test
    public void theDailyAlarmPostsTheDailyNotificationAndComesBackAtTheSetHour() {
        // Settings are stored as strings: "true" turns the daily notification on and "7" is the
        // hour checked at the end.
        PrefsUtil.putString(context, "enable_notification", "true");
        PrefsUtil.putString(context, "hours_of_day_notification", "7");
        // The first install time is moved 13 hours back (13 × 3,600,000 ms) and this process is
        // listed as cached rather than in the foreground before the alarm is received.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - 13 * 3600_000L;
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        // onReceive is called directly with the alarm action, so notification 10 is read right
        // after without idling the looper.
        new AppWeatherReceiver().onReceive(context,
                new Intent("com.talletra.accurate.weatherforecast.ACTION_ALARM"));
        Notification daily = shadowOf(notifications).getNotification(10);
        assertEquals("MY_NOTIFICATION_CHANNEL_ID", daily.getChannelId());
        // Calendar.getInstance uses the default time zone, so the next alarm's trigger time is
        // checked as hour 7 in local time.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(shadowOf(context.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
    }
}
