package unnamed;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The hourly forecast of a location key. Blocking: call it off the UI thread. The flags are those
 * of WeatherApi.load.
 */
public final class HourlyForecastRepository {
    public static final HourlyForecastRepository instance = new HourlyForecastRepository();

    private HourlyForecastRepository() {
    }

    /**
     * HourlyForecast items in time order; empty when there is neither an answer nor a cached copy.
     */
    public ArrayList load(Context context, String locationKey, boolean refresh, boolean persist) {
        Object json = WeatherApi.load(context, "hourly", locationKey, "hourly/" + WeatherApi.encode(String.valueOf(locationKey)), refresh, persist);
        ArrayList<HourlyForecast> list = new ArrayList<>();
        JSONArray array = json instanceof JSONArray ? (JSONArray) json : new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            list.add(new HourlyForecast(array.optJSONObject(i)));
        }
        return list;
    }
}
