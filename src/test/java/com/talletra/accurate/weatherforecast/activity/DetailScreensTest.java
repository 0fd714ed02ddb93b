/*
 * Starts each detail screen with the extras it reads and polls until its background load shows.
 * start() puts the given extras into an intent aimed at the class and runs setup(). waitUntil
 * idles the main looper until a list, pager or text holds the expected data. A server is started
 * before each test and stopped after it. The London city built there carries key 1001 and its
 * coordinates. The last test checks that screens missing their extras finish at once, except
 * AqiTipActivity.
 */
package com.talletra.accurate.weatherforecast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talletra.accurate.weatherforecast.R;
import com.talletra.accurate.weatherforecast.model.AlertsArea;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.DetailAdapter;
import unnamed.DetailItem;
import unnamed.PremiumState;
import unnamed.LocalWeatherServer;
import weatherserver.WeatherServer;

/**
 * The forecast detail screens, each started with the extras that the main screen sends, against
 * the weather server stand-in (London, key 1001: 6 days, 6 hours, 4 minutes, 1 alert).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    private Context context;
    private WeatherServer server;
    private LocationCity london;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = LocalWeatherServer.start(context);
        london = new LocationCity();
        london.setLocationKey("1001");
        london.setCityName("London");
        london.setLatitude(51.507);
        london.setLongitude(-0.128);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Copies the caller's extras into an intent aimed at type, then creates, starts and resumes
     * the activity.
     */
    private <T extends Activity> T start(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, new Intent(context, type).putExtras(extras)).setup().get();
    }

    /**
     * The LOCATION_CITY extra every city screen reads. Callers chain their own extras onto the
     * returned intent.
     */
    private Intent city() {
        return new Intent().putExtra("LOCATION_CITY", london);
    }

    /** Runs the main looper until the screen's background load has posted its result. */
    private static void waitUntil(BooleanSupplier loaded) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep and a looper idle, about 5 s in all, so that results
        // posted from the background thread get delivered. The final assert turns a timeout into a
        // failure.
        for (int i = 0; i < 250 && !loaded.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded.getAsBoolean());
    }

    private static int itemCount(RecyclerView list) {
        // Returns 0 while no adapter is attached, so polling can start before the screen sets one.
        return list.getAdapter() != null ? list.getAdapter().getItemCount() : 0;
    }

    /**
     * Collects TextView texts depth first in child order, appending to out. Non-text leaves add
     * nothing.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static String shown(Activity activity) {
        // Joins every text in the window with "|", so a check on "A|B" means B's view comes right
        // after A's in traversal.
        return String.join("|", texts(activity.getWindow().getDecorView(), new ArrayList<>()));
    }

    @Test
    public void fifteenDaysListsADateRowAndTheTwoHalvesOfEachDay() throws Exception {
        Activity activity = start(Forecast15DaysActivity.class, city().putExtra("DATE_ITEM", 0L));
        // The view under recyclerView is a group here, and the list is its first child.
        ViewGroup sticky = activity.findViewById(R.id.recyclerView);
        RecyclerView list = (RecyclerView) sticky.getChildAt(0);
        // 6 days times 3 rows: a date row plus the day and night halves, 18 items in all.
        waitUntil(() -> itemCount(list) == 6 * 3);
        // All shown texts serve as the failure message.
        assertTrue(shown(activity), shown(activity).contains("Day|Sunny  20%"));
    }

    @Test
    public void seventyTwoHoursListsTheHoursAndBecomes120WithPremium() throws Exception {
        Activity activity = start(Forecast72HoursActivity.class, city().putExtra("DATE_ITEM", 0L));
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        // 1 + 6: the six hourly items plus one more row.
        waitUntil(() -> itemCount(list) == 1 + 6);
        assertEquals("London \u2022 72 hours", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Without premium, the title says 72 hours and the upgrade button is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_upgrade).getVisibility());

        PremiumState.setPremium(context, true);
        // A new screen is started after premium is set, with no DATE_ITEM, and it reports 120
        // hours with the upgrade button gone.
        activity = start(Forecast72HoursActivity.class, city());
        assertEquals("London \u2022 120 hours", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_upgrade).getVisibility());
    }

    @Test
    public void hourlyOpensOnTheHourOfDateItem() throws Exception {
        Activity activity = start(HourlyActivity.class, city().putExtra("DATE_ITEM", 1748768400000L));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager gets its adapter only once data has loaded, so waiting for one means the load
        // finished.
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(6, pager.getAdapter().getCount());
        // Page 2 of 6 is the hour that DATE_ITEM points at.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void dailyOpensOnDateItemWithTheHalfOfDayTime() throws Exception {
        // DAY_TIME false asks for the night half of the chosen day.
        Activity activity = start(DailyActivity.class, city().putExtra("DATE_ITEM", 1748844000000L).putExtra("DAY_TIME", false));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(6, pager.getAdapter().getCount());
        // Page 1 is the day that DATE_ITEM points at.
        assertEquals(1, pager.getCurrentItem());
        // The pager's first child is a page list with its own DetailAdapter. It holds 13 rows, and
        // its first item is of night type.
        DetailAdapter page = (DetailAdapter) ((RecyclerView) pager.getChildAt(0)).getAdapter();
        assertEquals(13, page.getItemCount());
        assertEquals(DetailItem.TYPE_NIGHT, ((DetailItem) page.getItem(0)).getType());
    }

    @Test
    public void minuteCastShowsTheSummaryAndTheFirstMinuteWithItsHoursTemperature() throws Exception {
        Activity activity = start(MinuteCastActivity.class, city());
        TextView summary = activity.findViewById(R.id.tv_summary);
        // The summary stays empty until the load posts, so non-empty text means the data is bound.
        waitUntil(() -> summary.getText().length() > 0);
        assertEquals("Light rain starting in 20 min", summary.getText().toString());
        assertEquals("Dry", ((TextView) activity.findViewById(R.id.tv_weather_text)).getText().toString());
        // The first minute is at 10:00, the third of the hourly items (08:00, 09:00, 10:00 ...): 10:00's temperature.
        assertEquals("18°", ((TextView) activity.findViewById(R.id.tv_temperature)).getText().toString());
    }

    @Test
    public void nowWeatherListsTheCurrentConditions() throws Exception {
        Activity activity = start(NowWeatherActivity.class, city());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The "62%" text appears only once the conditions are bound, and then the list holds 13
        // rows.
        waitUntil(() -> shown(activity).contains("62%"));
        assertEquals(13, itemCount(list));
    }

    @Test
    public void indicesListsTheEntriesOfTheIndex() throws Exception {
        // The INDEX extra picks the index. "1" lists two entries, one of them Running.
        Activity activity = start(IndicesActivity.class, city().putExtra("INDEX", "1"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> itemCount(list) == 2);
        assertTrue(shown(activity).contains("Running"));
    }

    @Test
    public void alertsListTheAlertAndItsDetailsShowIt() throws Exception {
        Activity activity = start(WeatherAlertsActivity.class, city());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> itemCount(list) == 2);
        // Title and description sit next to each other in traversal order.
        assertTrue(shown(activity).contains("Thunderstorm warning|Thunderstorms may bring heavy rain and lightning."));

        AlertsArea area = new AlertsArea();
        area.setTitle("Thunderstorm warning");
        area.setSeverity("Moderate");
        // The details screen reads an area extra instead of a city. It shows title and severity
        // straight from it, so no wait is needed.
        activity = start(WeatherAlertsDetailsActivity.class, new Intent().putExtra("WEATHER_ALERTS_AREA", area));
        assertEquals("Thunderstorm warning", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Moderate", ((TextView) activity.findViewById(R.id.tv_severity)).getText().toString());

        // A city with no alerts (Paris, key 1002) shows the empty view.
        LocationCity paris = new LocationCity();
        paris.setLocationKey("1002");
        paris.setCityName("Paris");
        // Paris has only a key and a name. The wait itself asserts that the empty view turns
        // visible.
        View empty = start(WeatherAlertsActivity.class, new Intent().putExtra("LOCATION_CITY", paris)).findViewById(R.id.empty_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void screensStartedWithoutTheirCityOrAreaClose() {
        Class<?>[] screens = {NowWeatherActivity.class, Forecast72HoursActivity.class, HourlyActivity.class,
                Forecast15DaysActivity.class, DailyActivity.class, MinuteCastActivity.class, IndicesActivity.class,
                WeatherAlertsActivity.class, WeatherAlertsDetailsActivity.class};
        for (Class<?> screen : screens) {
            // Each screen started with an empty intent must already be finishing after setup. The
            // simple name in the message names the class that failed.
            assertTrue(screen.getSimpleName(), start(screen.asSubclass(Activity.class), new Intent()).isFinishing());
        }
        // AqiTipActivity needs no extra and stays open.
        assertFalse(start(AqiTipActivity.class, new Intent()).isFinishing());
    }
}
