/*
 * Checks that a temperature unit chosen on the settings screen is the one the detail screen and
 * the main screen show, under Robolectric against a local weather server. A fresh server is
 * started before each test and stopped after it, and teardown also clears the saved_cities
 * preferences and re-initialises RemoteConfig so that cities added in a test don't carry over.
 * waitFor polls an activity's whole window, flattening its TextViews into one '|'-joined string,
 * until the text appears or about 5 s pass.
 */
package com.talletra.accurate.weatherforecast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.RemoteConfig;
import unnamed.TimeFormat;
import unnamed.LocalWeatherServer;
import weatherserver.WeatherServer;

/**
 * The settings screen: a unit chosen there is what the other screens show (weather server stand-in, London 18°C,
 * feels like 17°C).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private Context context;
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = LocalWeatherServer.start(context);
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the saved cities and reloads RemoteConfig so the next test starts with no cities.
        context.getSharedPreferences("saved_cities", Context.MODE_PRIVATE).edit().clear().commit();
        RemoteConfig.INSTANCE.init(context);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shown(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        // The '|' separators keep the texts of neighbouring views from running together.
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String waitFor(Activity activity, String text) throws InterruptedException {
        String shown = "";
        // Up to 250 × 20 ms ≈ 5 s; the last text read is returned either way, so a failed
        // assertion can print what was on screen.
        for (int i = 0; i < 250 && !shown.contains(text); i++) {
            Thread.sleep(20);
            idle();
            shown = shown(activity.getWindow().getDecorView());
        }
        return shown;
    }

    @Test
    public void fahrenheitChosenInSettingsShowsOnTheMainAndDetailScreens() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.item_temperature).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 1, the unit whose label the next assertion expects to be
        // Fahrenheit.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        assertEquals(TimeFormat.FAHRENHEIT.getLabel(),
                ((TextView) settings.findViewById(R.id.tv_temperature)).getText().toString());
        settings.findViewById(R.id.btn_back).performClick();
        idle();
        // Leaving with back returns RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());

        LocationCity london = new LocationCity();
        // Key 1001 is the city the server has data for.
        london.setLocationKey("1001");
        london.setCityName("London");
        Activity detail = Robolectric.buildActivity(NowWeatherActivity.class,
                new Intent(context, NowWeatherActivity.class).putExtra("LOCATION_CITY", london)).setup().get();
        // 17°C is 62.6°F, which rounds to 63°, so this checks that the detail screen uses the new
        // unit.
        String shown = waitFor(detail, "63°");
        assertTrue(shown, shown.contains("63°"));

        RemoteConfig.INSTANCE.init(context);
        // RemoteConfig is re-initialised and given only London, so the main screen has a single
        // page.
        RemoteConfig.INSTANCE.addCity(london);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 18°C is 64.4°F, shown as 64° on the main page.
        shown = waitFor(main, "64°");
        assertTrue(shown, shown.contains("64°"));
    }
}
