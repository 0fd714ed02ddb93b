package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talletra.accurate.weatherforecast.model.LocationCity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved cities, kept as a JSON array of LocationCity.toJson() in the preferences, and the
 * remote switches, read from the text settings where remote values land (PrefsUtil). init loads
 * both and keeps the application context, so the edits below save themselves.
 */
public final class RemoteConfig {
    public static final RemoteConfig INSTANCE = new RemoteConfig();

    private final ArrayList<LocationCity> cities = new ArrayList<>();
    private Context context;
    private boolean serviceDisabled;
    private boolean widgetUpdateDisabled;

    private RemoteConfig() {
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("saved_cities", Context.MODE_PRIVATE);
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
        serviceDisabled = PrefsUtil.getBoolean(context, "disable_weather_service", false);
        widgetUpdateDisabled = PrefsUtil.getBoolean(context, "disable_widget_update", false);
        cities.clear();
        try {
            JSONArray array = new JSONArray(getPrefs(context).getString("cities", "[]"));
            for (int i = 0; i < array.length(); i++) {
                LocationCity city = LocationCity.fromJson(array.optJSONObject(i));
                if (city != null) {
                    cities.add(city);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public synchronized void save(Context context) {
        JSONArray array = new JSONArray();
        for (LocationCity city : cities) {
            JSONObject json = city.toJson();
            if (json != null) {
                array.put(json);
            }
        }
        getPrefs(context).edit().putString("cities", array.toString()).apply();
    }

    private void save() {
        if (context != null) {
            save(context);
        }
    }

    public synchronized ArrayList<LocationCity> getCities() {
        return new ArrayList<>(cities);
    }

    public synchronized LocationCity getCityAt(int index) {
        return index >= 0 && index < cities.size() ? cities.get(index) : null;
    }

    /**
     * The position of the city with this one's location key, 0 when there is none.
     */
    public synchronized int findIndex(LocationCity city) {
        for (int i = 0; city != null && i < cities.size(); i++) {
            if (TextUtils.equals(cities.get(i).getLocationKey(), city.getLocationKey())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The current-location city when useLocation is set, else the city with this key.
     */
    public synchronized LocationCity findCity(String locationKey, boolean useLocation) {
        for (LocationCity city : cities) {
            if (useLocation ? city.isUseLocation() : TextUtils.equals(city.getLocationKey(), locationKey)) {
                return city;
            }
        }
        return null;
    }

    /**
     * The city with this key, else the first with this name.
     */
    public synchronized LocationCity findCityByPreference(String locationKey, String cityName) {
        LocationCity city = findCity(locationKey, false);
        for (int i = 0; city == null && cityName != null && i < cities.size(); i++) {
            if (cityName.equals(cities.get(i).getCityName())) {
                city = cities.get(i);
            }
        }
        return city;
    }

    /**
     * The first saved city, null when none is saved.
     */
    public synchronized LocationCity getDefaultCity() {
        return cities.isEmpty() ? null : cities.get(0);
    }

    public synchronized boolean hasUseLocation() {
        return findCity(null, true) != null;
    }

    public synchronized boolean isLocationEmpty() {
        return cities.isEmpty();
    }

    public synchronized void addCity(LocationCity city) {
        cities.add(city);
        save();
    }

    /**
     * Replaces the saved city with the same key or, for the current-location city, the one that
     * had that role; a current-location city that is new goes to the top.
     */
    public synchronized void updateLocationCity(LocationCity city) {
        for (int i = 0; i < cities.size(); i++) {
            LocationCity saved = cities.get(i);
            if (TextUtils.equals(saved.getLocationKey(), city.getLocationKey())
                    || (city.isUseLocation() && saved.isUseLocation())) {
                cities.set(i, city);
                save();
                return;
            }
        }
        if (city.isUseLocation()) {
            cities.add(0, city);
            save();
        }
    }

    /**
     * Swaps the two positions, as the list on screen does.
     */
    public synchronized void moveCity(int from, int to) {
        if (from >= 0 && to >= 0 && from < cities.size() && to < cities.size()) {
            Collections.swap(cities, from, to);
            save();
        }
    }

    public synchronized void removeCities(List<LocationCity> toRemove) {
        for (LocationCity city : toRemove) {
            LocationCity saved = findCity(city.getLocationKey(), false);
            if (saved != null) {
                cities.remove(saved);
            }
        }
        save();
    }

    /**
     * Nothing registers a listener, so there is none to remove.
     */
    public void removeListener(Object listener) {
    }

    public boolean isServiceDisabled() {
        return serviceDisabled;
    }

    /**
     * False until init has read the switch.
     */
    public boolean isWidgetUpdateDisabled() {
        return widgetUpdateDisabled;
    }
}
