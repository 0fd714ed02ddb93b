/*
 * Robolectric tests for the home-screen widget providers, run against a local weather server that
 * setUp starts on a free port and that tearDown stops only after the widget refresher stops
 * reporting an update. Each test saves cities into RemoteConfig through saveCity, then places or
 * binds widgets through the shadow AppWidgetManager and reads the widgets' views. Checks of data
 * loaded in the background poll through awaitText, while checks of work run on the main looper
 * idle it once and read directly.
 */
package com.talletra.accurate.weatherforecast.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.R;
import com.talletra.accurate.weatherforecast.activity.LocationKeyActivity;
import com.talletra.accurate.weatherforecast.activity.WidgetActivity;
import com.talletra.accurate.weatherforecast.activity.WidgetConfigActivity;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import unnamed.CityRepository;
import unnamed.RemoteConfig;
import unnamed.LocalWeatherServer;
import weatherserver.WeatherServer;

/**
 * The home-screen widgets against the weather server stand-in. The widget data loads on a thread
 * of its own, so the checks wait for the widgets' views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppWidgetTest {
    private Context context;
    private WeatherServer server;
    /**
     * Shadow of the application's AppWidgetManager; createWidget, bindAppWidgetId and getViewFor
     * go through this one instance.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Starting the server also stores its base URL in the app's settings and marks the network
        // online, so it runs before anything that fetches weather.
        server = LocalWeatherServer.start(context);
        RemoteConfig.INSTANCE.init(context);
        widgets = shadowOf(AppWidgetManager.getInstance(context));
    }

    @After
    public void tearDown() throws Exception {
        // Polls every 20 ms for at most 10 s (10000 ms) while the refresher's updating flag is
        // set, then stops the server even if the flag never cleared, so a refresh that hangs costs
        // a test 10 s rather than blocking the run.
        long end = System.currentTimeMillis() + 10000;
        while (WidgetRefresher.getInstance().updating && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        server.stop();
    }

    private LocationCity saveCity(String coordinates) {
        // The city is looked up by its "lat,lon" string and converted with LocationCity.fromCity
        // before it is stored; the returned city lets a test pass it on, as the configuration test
        // does with Paris.
        LocationCity city = LocationCity.fromCity(CityRepository.INSTANCE.getCity(context, coordinates, true, true));
        RemoteConfig.INSTANCE.addCity(city);
        return city;
    }

    /** The text of a widget's view once it reads as expected, or its last text after 10 s. */
    private String awaitText(int widgetId, int viewId, String expected) throws InterruptedException {
        String text = null;
        // Checks, then sleeps 20 ms, until the deadline; on time-out it falls through with the
        // last text read, so a failing assertEquals shows what the view held.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            View root = widgets.getViewFor(widgetId);
            // A widget not yet drawn has no root view, and a layout may lack the view id; both
            // read as null text and the polling goes on.
            TextView view = root == null ? null : root.findViewById(viewId);
            text = view == null ? null : String.valueOf(view.getText());
            if (expected.equals(text)) {
                break;
            }
        }
        return text;
    }

    @Test
    public void anUpdateFillsEverySizeWithTheCitysWeatherAndTheRefreshButtonRedraws() throws Exception {
        saveCity("51.5,-0.1");
        // One widget of each of the four provider classes, each created with the same empty
        // layout, so the ids the assertions read can only come from the provider's own update.
        Class[] sizes = {AppWidget2x1.class, AppWidget4X1.class, AppWidget4X2.class, AppWidget4X3.class};
        int[] ids = new int[sizes.length];
        for (int i = 0; i < sizes.length; i++) {
            // Placing a widget sends it APPWIDGET_UPDATE.
            ids[i] = widgets.createWidget(sizes[i], R.layout.widget_empty_layout);
        }
        for (int id : ids) {
            assertEquals("London", awaitText(id, R.id.widget_location, "London"));
            assertEquals("18°", awaitText(id, R.id.widget_temperature, "18°"));
            assertEquals("Sunny", awaitText(id, R.id.widget_weather_title, "Sunny"));
        }
        // Only ids[2], the 4x2 widget, is checked for the second temperature view.
        assertEquals("16°", awaitText(ids[2], R.id.widget_temperature1, "16°"));

        // The refresh button asks its provider for a user update, which redraws at once.
        TextView temperature = widgets.getViewFor(ids[0]).findViewById(R.id.widget_temperature);
        // The same TextView object is kept and blanked, so a later 18° can only come from a redraw
        // that reaches the view already on screen.
        temperature.setText("");
        widgets.getViewFor(ids[0]).findViewById(R.id.widget_refresh).performClick();
        // Running the main looper once is enough here: the assertion reads right after it, without
        // the polling used for the background loads above.
        ShadowLooper.idleMainLooper();
        assertEquals("18°", String.valueOf(temperature.getText()));
    }

    @Test
    public void configuringANewWidgetBindsItToTheChosenCity() throws Exception {
        // A provider entry and widget id 7 are registered by hand, so the id in the configure
        // intent is bound to the 4x1 provider without createWidget, which would also send an
        // update.
        ComponentName provider = new ComponentName(context, AppWidget4X1.class);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        widgets.addInstalledProvider(info);
        widgets.bindAppWidgetId(7, provider);

        // With no saved city, the configuration asks for one first.
        ActivityController<WidgetConfigActivity> controller = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup();
        WidgetConfigActivity activity = controller.get();
        // The chooser intent is taken from the started-for-result queue and handed back unchanged
        // to receiveResult below, which matches the result to that request.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LocationKeyActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(context.getString(R.string.toast_one_location), String.valueOf(ShadowToast.getTextOfLatestToast()));

        // There the user adds two cities and picks the second, which is not the default.
        saveCity("51.5,-0.1");
        LocationCity paris = saveCity("48.9,2.4");
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("LOCATION_CITY", paris));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent must carry the widget id back; 0 is what a missing extra reads as, so
        // a missing extra fails here.
        assertEquals(7, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals("Paris", awaitText(7, R.id.widget_location, "Paris"));
    }

    @Test
    public void addingAWidgetPinsItAndThePinnedBroadcastShowsItsToast() {
        saveCity("51.5,-0.1");
        widgets.setRequestPinAppWidgetSupported(true);
        WidgetActivity activity = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying the list out on a 1000 × 4000 px area makes it bind its item views,
        // so getChildAt(1) has a child to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // The 4x1 entry: the launcher places it and answers through PinnedWidgetReceiver.
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // After one pass of the main looper the click must have placed exactly one 4x1 widget, and
        // the toast is the add message formatted with an empty string.
        assertEquals(1, BaseAppWidget.countWidgets(context, AppWidget4X1.class));
        assertEquals(context.getString(R.string.toast_widget_had_add, ""), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}
