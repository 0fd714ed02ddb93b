/*
 * Runs the main screen under Robolectric against a local weather server that serves the cities
 * read from stubs/weather-data/cities.json, and checks its pages, drawer, back handling, first-run
 * unit dialog, pull-to-refresh and no-connection panel. setUp starts the server and saves the
 * cities into RemoteConfig before each test, and each test reaches MainActivity through
 * startFromLauncher, which goes by way of the splash. Page text is read by finding the fragment
 * whose LOCATION_CITY argument matches the city at that position in RemoteConfig and flattening
 * its TextViews with collect. Pages load on background threads, so waitForText polls this while
 * idling the main looper, and tearDown drains TaskRunner before stopping the server.
 */
package com.talletra.accurate.weatherforecast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.langsupport.AppLanguageUtil;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talletra.accurate.weatherforecast.R;
import com.talletra.accurate.weatherforecast.model.LocationCity;
import com.talletra.accurate.weatherforecast.view.item.RadarItemView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.PrefsUtil;
import unnamed.RemoteConfig;
import unnamed.TaskRunner;
import unnamed.TimeFormat;
import unnamed.WeatherUnitPrefs;
import unnamed.WeatherAdapter;
import unnamed.LocalWeatherServer;
import weatherserver.WeatherServer;

/**
 * The main screen, started from the launcher intent over the weather server stand-in, with London (1001) and
 * Paris (1002) saved.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * One of the tests replaces this with a server over other data, so tearDown always stops
     * whichever server is current.
     */
    private WeatherServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = LocalWeatherServer.start(context);
        RemoteConfig.INSTANCE.init(context);
        // The order of the cities in this file sets their positions in RemoteConfig, which page()
        // uses to map positions 0 and 1 to London (1001) and Paris (1002).
        JSONArray cities = new JSONArray(new String(Files.readAllBytes(new File("stubs/weather-data/cities.json").toPath())));
        for (int i = 0; i < cities.length(); i++) {
            RemoteConfig.INSTANCE.addCity(LocationCity.fromJson(cities.getJSONObject(i)));
        }
        // Saved once, after every city has been added.
        RemoteConfig.INSTANCE.save(context);
    }

    @After
    public void tearDown() throws Exception {
        // let the pages' background loads finish and post within this test, not into the next one
        CountDownLatch drained = new CountDownLatch(1);
        TaskRunner.getInstance().execute(drained::countDown);
        // await gives up after 10 s and returns false without failing, so a stuck runner only
        // delays the teardown.
        drained.await(10, TimeUnit.SECONDS);
        // Delivers whatever those tasks posted to the main thread before the server goes away.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    @Test
    public void onePagePerCityWithItsWeatherSwipeAndCardOpensItsScreen() throws Exception {
        MainActivity activity = startFromLauncher();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // One page for each saved city.
        assertEquals(2, pager.getAdapter().getCount());
        // waitForText has to succeed first because the page fills in asynchronously; after that
        // the "Sunny" check reads the page text once.
        assertTrue(waitForText(activity, 0, "18°") && pageText(activity, 0).contains("Sunny"));

        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(waitForText(activity, 1, "21°") && pageText(activity, 1).contains("Mostly sunny"));

        RecyclerView list = page(activity, 1).getView().findViewById(R.id.recycler_view);
        // Scrolling to the radar item's adapter position makes the RecyclerView bind it, because
        // find() only searches children that are attached.
        list.scrollToPosition(((WeatherAdapter) list.getAdapter()).getPositionOfType(WeatherAdapter.TYPE_RADAR));
        // Idles so the scroll's layout pass runs before the search.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View radar = find(list, RadarItemView.class);
        radar.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RadarMapActivity.class.getName(), started.getComponent().getClassName());
        // The radar screen receives the city of the page it was opened from, here the second
        // page's 1002.
        assertEquals("1002", ((LocationCity) started.getParcelableExtra("LOCATION_CITY")).getLocationKey());
    }

    @Test
    public void drawerOpensAndClosesOnTheToggle() throws Exception {
        MainActivity activity = startFromLauncher();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The menu toggle belongs to the page fragment's view, not to the activity layout.
        View toggle = page(activity, 0).getView().findViewById(R.id.iv_menu);
        toggle.performClick();
        // The drawer slides instead of switching at once, so settle has to run before its state is
        // checked.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        toggle.performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerEntriesOpenTheirScreensWithTheCityOrTheStore() throws Exception {
        MainActivity activity = startFromLauncher();
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        // Parallel arrays: entries[i] must start screens[i], so any entry added here needs its
        // screen at the same index.
        int[] entries = {R.id.menu_location, R.id.menu_now, R.id.menu_hourly, R.id.menu_daily, R.id.menu_minute_cast,
                R.id.menu_indices, R.id.menu_widget, R.id.menu_settings};
        Class<?>[] screens = {LocationKeyActivity.class, NowWeatherActivity.class, Forecast72HoursActivity.class,
                Forecast15DaysActivity.class, MinuteCastActivity.class, IndicesActivity.class, WidgetActivity.class,
                SettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The drawer entries are found in the navigation header view.
            header.findViewById(entries[i]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only some screens take a city, and those that do get the first saved city, 1001.
            if (started.hasExtra("LOCATION_CITY")) {
                assertEquals("1001", ((LocationCity) started.getParcelableExtra("LOCATION_CITY")).getLocationKey());
            }
        }
        header.findViewById(R.id.menu_rate).performClick();
        // Rate opens the store's details URI for this package.
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        header.findViewById(R.id.menu_share).performClick();
        // Share starts a chooser, and the ACTION_SEND intent is the one wrapped in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void backClosesTheOpenDrawerThenAsksBeforeLeaving() throws Exception {
        MainActivity activity = startFromLauncher();
        // Loaded first, so that the first-run dialogs are already up.
        assertTrue(waitForText(activity, 0, "18°"));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // The first back only closes the open drawer and leaves the activity running.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, a second back shows the exit dialog instead of finishing.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder texts = new StringBuilder();
        // The dialog's text is gathered from its whole decor view because the message sits among
        // other views.
        collect(dialog.getWindow().getDecorView(), texts);
        assertTrue(dialog.isShowing() && texts.toString().contains(activity.getString(R.string.ap_label_exit_msg)));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunQuickDialogSetsTheUnitAndThePagesShowIt() throws Exception {
        MainActivity activity = startFromLauncher();
        assertTrue(waitForText(activity, 0, "18°"));
        Dialog settings = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.temp_switch) != null) {
                settings = dialog;
            }
        }
        settings.findViewById(R.id.temp_switch).performClick();
        settings.findViewById(R.id.btn_ok).performClick();
        assertFalse(settings.isShowing());
        assertEquals(TimeFormat.FAHRENHEIT.getValue(), WeatherUnitPrefs.getTemperatureUnit(context));
        // 18°C is 64.4°F, so after the switch to Fahrenheit the page shows 64°.
        assertTrue(waitForText(activity, 0, "64°"));
    }

    @Test
    public void aPullReloadsThePageFromTheWeatherServer() throws Exception {
        MainActivity activity = startFromLauncher();
        assertTrue(waitForText(activity, 0, "18°"));
        // The server now reads 25° for London.
        File data = Files.createTempDirectory("weather-data").toFile();
        // All three stub files are copied so the new server has complete data; replaceFirst treats
        // its pattern as a regex and only changes the first match in each file, so the Paris file
        // comes through unchanged unless it also has that text.
        for (String name : new String[]{"cities.json", "1001.json", "1002.json"}) {
            String json = new String(Files.readAllBytes(new File("stubs/weather-data", name).toPath()));
            Files.write(new File(data, name).toPath(), json.replaceFirst("\"temperature\": 18.0", "\"temperature\": 25.0").getBytes());
        }
        server.stop();
        // The field is reassigned so that tearDown stops this new server and not the old one.
        server = LocalWeatherServer.start(context, data);

        ((RefreshLayout) page(activity, 0).getView().findViewById(R.id.weather_header)).autoRefresh();
        // The page text is the failure message, so a failed run shows what the page held.
        assertTrue(pageText(activity, 0), waitForText(activity, 0, "25°"));
    }

    @Test
    public void withoutCitiesOrConnectionOnlyTheNoConnectionPanelShows() throws Exception {
        // Removes every city and saves the empty list, so the main screen starts with no pages.
        RemoteConfig.INSTANCE.removeCities(RemoteConfig.INSTANCE.getCities());
        RemoteConfig.INSTANCE.save(context);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
        // With the default network inactive and no active network info, the device reads as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = startFromLauncher();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_connection).findViewById(R.id.container).getVisibility());
        // The add-location panel stays hidden even though no city is saved; only the no-connection
        // panel shows.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_add_location).findViewById(R.id.container).getVisibility());
    }

    /**
     * The launcher intent, with the language chosen and the intro seen: the splash moves on to the main screen.
     */
    private MainActivity startFromLauncher() throws InterruptedException {
        AppLanguageUtil.setLanguage(context, "en");
        // With a language set and the intro marked as seen, the splash goes straight on to the
        // main screen.
        PrefsUtil.putString(context, "INTRO_SCREEN", "true");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // the splash's wait runs on a background thread: give a slow machine time
        Intent main = shadowOf(splash).getNextStartedActivity();
        for (int i = 0; main == null && i < 200; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            main = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is built from the very intent the splash started, so any extras it carries
        // reach it.
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Lets the drawer's slide run to its end (nothing draws under Robolectric, so its scroll is stepped by hand).
     */
    private static void settle(DrawerLayout drawer) {
        // Idles for a second of looper time so the drawer's slide can run out before its scroll is
        // stepped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll();
        // Runs anything the final scroll step posted, such as drawer state callbacks.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first fragment that has both arguments and a view and whose city key equals the
     * key at that RemoteConfig position; fragments missing either are skipped, and null comes back
     * when nothing matches.
     */
    private static Fragment page(MainActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getView() != null) {
                LocationCity city = f.getArguments().getParcelable("LOCATION_CITY");
                if (city != null && city.getLocationKey().equals(RemoteConfig.INSTANCE.getCityAt(position).getLocationKey())) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Returns an empty string when the page isn't found yet, so waitForText keeps polling instead
     * of failing.
     */
    private static String pageText(MainActivity activity, int position) {
        Fragment f = page(activity, position);
        StringBuilder sb = new StringBuilder();
        if (f != null) {
            collect(f.getView(), sb);
        }
        return sb.toString();
    }

    /**
     * The pages load on background threads; waits up to 10 s for the text.
     */
    private static boolean waitForText(MainActivity activity, int position, String text) {
        // 200 rounds, each idling 50 ms of looper time and sleeping 50 ms so the background loads
        // can run.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (pageText(activity, position).contains(text)) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait with false.
                return false;
            }
        }
        return false;
    }

    /**
     * Depth-first: appends each TextView's text (buttons included, since they extend TextView)
     * followed by '|'.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Depth-first search that checks v itself first and returns the first match, or null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
