package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The minute-cast of a position ("lat,lon"). Blocking: call it off the UI thread. The flags are
 * those of WeatherApi.load.
 */
public final class CurrentWeatherRepository {
    public static final CurrentWeatherRepository instance = new CurrentWeatherRepository();

    private CurrentWeatherRepository() {
    }

    /**
     * Null when there is neither an answer nor a cached copy.
     */
    public MinuteForecast load(Context context, String coordinates, boolean refresh, boolean persist) {
        Object json = WeatherApi.load(context, "minutecast", coordinates, "minutecast?q=" + WeatherApi.encode(String.valueOf(coordinates)), refresh, persist);
        return json instanceof JSONObject ? new MinuteForecast((JSONObject) json) : null;
    }

    /**
     * The minute-cast's one-line summary, null without a minute-cast.
     */
    public String getDescription(Context context, String coordinates, boolean refresh, boolean persist) {
        MinuteForecast forecast = load(context, coordinates, refresh, persist);
        return forecast != null ? forecast.getSummary() : null;
    }
}
