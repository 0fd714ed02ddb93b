package unnamed;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The daily forecast of a location key. Blocking: call it off the UI thread. The flags are those
 * of WeatherApi.load.
 */
public final class DailyForecastRepository {
    public static final DailyForecastRepository instance = new DailyForecastRepository();

    private DailyForecastRepository() {
    }

    /**
     * DailyForecast items in date order; empty when there is neither an answer nor a cached copy.
     */
    public ArrayList load(Context context, String locationKey, boolean refresh, boolean persist) {
        Object json = WeatherApi.load(context, "daily", locationKey, "daily/" + WeatherApi.encode(String.valueOf(locationKey)), refresh, persist);
        ArrayList<DailyForecast> list = new ArrayList<>();
        JSONArray array = json instanceof JSONArray ? (JSONArray) json : new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            list.add(new DailyForecast(array.optJSONObject(i)));
        }
        return list;
    }
}
