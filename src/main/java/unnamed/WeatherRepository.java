package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The current conditions of a location key. Blocking: call it off the UI thread. The flags are
 * those of WeatherApi.load.
 */
public final class WeatherRepository {
    public static final WeatherRepository instance = new WeatherRepository();

    private WeatherRepository() {
    }

    /**
     * Null when there is neither an answer nor a cached copy, e.g. for an unknown key.
     */
    public CurrentWeather load(Context context, String locationKey, boolean refresh, boolean persist) {
        Object json = WeatherApi.load(context, "current", locationKey, "current/" + WeatherApi.encode(String.valueOf(locationKey)), refresh, persist);
        return json instanceof JSONObject ? new CurrentWeather((JSONObject) json) : null;
    }
}
