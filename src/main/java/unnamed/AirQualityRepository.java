package unnamed;

import android.content.Context;

import com.talletra.accurate.weatherforecast.model.AirQuality;

import org.json.JSONObject;

/**
 * The air quality at a position ("lat,lon"). Blocking: call it off the UI thread. The flags are
 * those of WeatherApi.load.
 */
public final class AirQualityRepository {
    public static final AirQualityRepository instance = new AirQualityRepository();

    private AirQualityRepository() {
    }

    /**
     * Null when there is neither an answer nor a cached copy.
     */
    public AirQuality getAirQuality(Context context, String coordinates, boolean refresh, boolean persist) {
        Object json = WeatherApi.load(context, "airquality", coordinates, "airquality?q=" + WeatherApi.encode(String.valueOf(coordinates)), refresh, persist);
        if (!(json instanceof JSONObject)) {
            return null;
        }
        JSONObject item = (JSONObject) json;
        AirQuality quality = new AirQuality();
        quality.setAqi(item.optInt("aqi", -1));
        quality.setPm25(item.optDouble("pm25", -1));
        quality.setPm10(item.optDouble("pm10", -1));
        quality.setCo(item.optDouble("co", -1));
        quality.setNo2(item.optDouble("no2", -1));
        quality.setSo2(item.optDouble("so2", -1));
        quality.setO3(item.optDouble("o3", -1));
        quality.setLatitude(item.optDouble("latitude", 0));
        quality.setLongitude(item.optDouble("longitude", 0));
        quality.setDescription(item.optString("description"));
        return quality;
    }
}
