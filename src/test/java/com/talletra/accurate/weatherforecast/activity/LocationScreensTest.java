/*
 * Drives LocationKeyActivity, CityActivity, TemperatureCitiesActivity and MapsActivity, checking
 * the saved cities kept in RemoteConfig.INSTANCE by key and order. Each child screen started for a
 * result is built from the intent the parent launched. Its result is then handed back with
 * receiveResult, and that is how the parent saves a pick. field() reads private members by
 * reflection. row() waits until a holder is bound.
 */
package com.talletra.accurate.weatherforecast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.talletra.accurate.weatherforecast.R;
import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.PreferenceUtils;
import unnamed.RemoteConfig;
import unnamed.LocalWeatherServer;
import weatherserver.WeatherServer;

/**
 * The location screens against the weather server stand-in: search and pick, delete and reorder,
 * the current position (or the network address), a top city, and a point picked on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationScreensTest {
    private Application app;
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalWeatherServer.start(app);
        // Every saved-list read and change below goes through RemoteConfig.INSTANCE, so it is set
        // up with the application before any screen starts.
        RemoteConfig.INSTANCE.init(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while background fetches finish. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of a looper idle and a 20 ms sleep, about 10 s in all. The final assert
        // turns a timeout into a failure.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /**
     * getDeclaredField looks only at the target's own class, so an inherited field throws
     * NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * Keys in list order, so the toString comparisons check order as well as content.
     */
    private static ArrayList<String> savedKeys() {
        ArrayList<String> keys = new ArrayList<>();
        for (LocationCity city : RemoteConfig.INSTANCE.getCities()) {
            keys.add(city.getLocationKey());
        }
        return keys;
    }

    /**
     * Only the key is set, since saving a city here needs nothing else.
     */
    private static LocationCity saved(String key) {
        LocationCity city = new LocationCity();
        city.setLocationKey(key);
        return city;
    }

    /**
     * Waits until a holder exists at position, so callers get a bound row instead of null.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchListsMatchesAndThePickedCityIsReturnedAndSaved() throws Exception {
        RemoteConfig.INSTANCE.addCity(saved("1001"));
        LocationKeyActivity locations = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        // Online, the saved cities are refreshed at start: the row gets its temperatures.
        RecyclerView saved = locations.findViewById(R.id.recyclerView);
        // A non-empty temperature on row 0 shows that the start-up refresh reached the list.
        waitFor(() -> ((TextView) row(saved, 0).findViewById(R.id.tv_temperature)).getText().length() > 0);
        locations.findViewById(R.id.tvAddLocation).performClick();
        // The intent the add button started for a result. The search screen is built from it, and
        // the result is returned against it.
        Intent pick = shadowOf(locations).getNextStartedActivityForResult().intent;

        CityActivity search = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
        EditText input = search.findViewById(R.id.search_input);
        input.setText("franc");
        // Sends the search action as the keyboard would. "franc" is expected to match exactly one
        // city, Paris.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.city_list);
        waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 1);
        row(results, 0).performClick();
        waitFor(search::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent data = shadowOf(search).getResultIntent();
        assertEquals("Paris", ((City) data.getParcelableExtra("CITY")).getCityName());

        // Delivering the result makes the parent save the pick after the existing city: 1001, then
        // 1002.
        shadowOf(locations).receiveResult(pick, Activity.RESULT_OK, data);
        assertEquals("[1001, 1002]", savedKeys().toString());
        // The same city again is refused.
        shadowOf(locations).receiveResult(pick, Activity.RESULT_OK, data);
        // Still 2 after the same data is delivered again.
        assertEquals(2, RemoteConfig.INSTANCE.getCities().size());
    }

    @Test
    public void reorderAndDeleteChangeTheSavedList() throws Exception {
        RemoteConfig.INSTANCE.addCity(saved("1001"));
        RemoteConfig.INSTANCE.addCity(saved("1002"));
        LocationKeyActivity locations = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        RecyclerView list = locations.findViewById(R.id.recyclerView);
        // The callback is read by reflection, and onMove is called directly to move holder 0 onto
        // holder 1.
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field(locations, "swipeCallback");
        // Waits until both rows are bound, because the holder lookups on the next line return null
        // otherwise.
        row(list, 1);
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals("[1002, 1001]", savedKeys().toString());

        // A long press selects the row in edit mode; delete removes it.
        row(list, 1).performLongClick();
        // The long press selected row 1, which is 1001 after the reorder.
        locations.findViewById(R.id.btn_delete).performClick();
        assertEquals("[1002]", savedKeys().toString());
        // The last city stays.
        row(list, 0).performClick();
        locations.findViewById(R.id.btn_delete).performClick();
        assertEquals("[1002]", savedKeys().toString());
    }

    @Test
    public void theDevicePositionBecomesTheNearestCity() throws Exception {
        // Permissions, enabled location, a network provider with a last known position, and the
        // GPS preference are all set before the screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location position = new Location(LocationManager.NETWORK_PROVIDER);
        position.setLatitude(48.9);
        position.setLongitude(2.3);
        position.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, position);
        PreferenceUtils.setGpsLocationAllowed(app, true);

        LocationKeyActivity locations = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        // The located city is saved asynchronously, so the test waits for the list to fill.
        waitFor(() -> !RemoteConfig.INSTANCE.getCities().isEmpty());
        LocationCity located = RemoteConfig.INSTANCE.getCities().get(0);
        assertEquals("1002", located.getLocationKey());
        // isUseLocation marks this entry as the current position, as opposed to a searched city.
        assertTrue(located.isUseLocation());

        // With location off, "No" in the dialog falls back to the network address (London), which
        // takes over the current-location entry.
        shadowOf(manager).setLocationEnabled(false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With location disabled, the button opens a dialog, and its negative button is pressed
        // next.
        locations.findViewById(R.id.btn_location).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // London takes key 1001's place at index 0, and the size staying 1 shows it replaced the
        // entry instead of adding one.
        waitFor(() -> "1001".equals(RemoteConfig.INSTANCE.getCities().get(0).getLocationKey()));
        assertEquals(1, RemoteConfig.INSTANCE.getCities().size());
    }

    @Test
    public void aTopCityPickedWithItsTemperatureIsAdded() throws Exception {
        RemoteConfig.INSTANCE.addCity(saved("1001"));
        LocationKeyActivity locations = Robolectric.buildActivity(LocationKeyActivity.class).setup().get();
        locations.findViewById(R.id.btn_top_cities).performClick();
        // The top cities screen is started for a result, and its result is returned against this
        // intent.
        Intent pick = shadowOf(locations).getNextStartedActivityForResult().intent;
        TemperatureCitiesActivity top = Robolectric.buildActivity(TemperatureCitiesActivity.class, pick).setup().get();
        RecyclerView list = top.findViewById(R.id.recyclerView);
        // Row 1 is expected to be Paris, already showing a temperature.
        View paris = row(list, 1);
        assertEquals("Paris", ((TextView) paris.findViewById(R.id.tv_city_name)).getText().toString());
        assertTrue(((TextView) paris.findViewById(R.id.tv_temperature)).getText().length() > 0);
        paris.performClick();
        // The click finishes the screen with a result, which then goes back to the parent.
        assertTrue(top.isFinishing());
        shadowOf(locations).receiveResult(pick, Activity.RESULT_OK, shadowOf(top).getResultIntent());
        assertEquals("[1001, 1002]", savedKeys().toString());
    }

    @Test
    public void aLongPressOnTheMapReturnsItsCity() throws Exception {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // First the city of the network address (London) is marked.
        waitFor(() -> field(maps, "selectedMarker") != null);
        SupportMapFragment fragment = (SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map);
        // Moves the camera to the given point at zoom 8. The idle applies it before the touch
        // below.
        fragment.getMapAsync(map -> map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(48.9, 2.3), 8)));
        shadowOf(Looper.getMainLooper()).idle();

        View map = fragment.getView();
        long now = SystemClock.uptimeMillis();
        // A down event at the map's center gives the following long click a position, the point
        // the camera was just moved to.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
        map.performLongClick();
        // Waits until both the title and the selectedCity field show Paris, so the UI and the
        // state agree.
        waitFor(() -> {
            TextView title = maps.findViewById(R.id.tv_title);
            City city = (City) field(maps, "selectedCity");
            return title != null && "Paris".contentEquals(title.getText()) && "Paris".equals(city.getCityName());
        });
        ((View) maps.findViewById(R.id.tv_title).getParent().getParent()).performClick();
        assertTrue(maps.isFinishing());
        // The result carries the picked city, key 1002.
        assertEquals("1002", ((City) shadowOf(maps).getResultIntent().getParcelableExtra("CITY")).getLocationKey());
    }
}
