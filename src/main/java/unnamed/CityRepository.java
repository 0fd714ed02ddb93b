package unnamed;

import android.content.Context;

import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.CurrentCity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * City lookup on the weather server: by position, by the device's network address, by name, and
 * the top cities. Blocking: call it off the UI thread. The flags are those of WeatherApi.load.
 */
public final class CityRepository {
    public static final CityRepository INSTANCE = new CityRepository();

    private CityRepository() {
    }

    /**
     * The city nearest to latLng ("lat,lon"), or, for a null latLng, the city of the device's
     * network address. Null when none is found.
     */
    public City getCity(Context context, String latLng, boolean refresh, boolean persist) {
        Object json = latLng != null
                ? WeatherApi.load(context, "city", latLng, "city?q=" + WeatherApi.encode(latLng), refresh, persist)
                : WeatherApi.load(context, "city", "ip", "city/ip", refresh, persist);
        return json instanceof JSONObject ? readCity((JSONObject) json, new City()) : null;
    }

    /**
     * The cities whose name contains keyword, as City.
     */
    public ArrayList query(Context context, String keyword, boolean refresh, boolean persist) {
        return readCities(WeatherApi.load(context, "cities", keyword, "cities?q=" + WeatherApi.encode(keyword), refresh, persist), false);
    }

    /**
     * The top cities, as City.
     */
    public ArrayList queryAll(Context context, boolean refresh, boolean persist) {
        return readCities(WeatherApi.load(context, "cities", "top", "cities/top", refresh, persist), false);
    }

    /**
     * The top cities with their current weather, as CurrentCity.
     */
    public ArrayList loadCurrentCities(Context context, boolean refresh, boolean persist) {
        return readCities(WeatherApi.load(context, "cities", "top", "cities/top", refresh, persist), true);
    }

    private static ArrayList readCities(Object json, boolean current) {
        ArrayList<City> cities = new ArrayList<>();
        JSONArray array = json instanceof JSONArray ? (JSONArray) json : new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (current) {
                CurrentCity city = readCity(item, new CurrentCity());
                city.setIso8601Time(item.optString("iso8601Time"));
                city.setDate(item.optLong("date"));
                city.setHasPrecipitation(item.optBoolean("hasPrecipitation"));
                city.setCurrentTemperature(item.optDouble("currentTemperature", 0));
                city.setWeatherIcon(item.optInt("weatherIcon"));
                city.setWeatherPhrase(item.optString("weatherPhrase"));
                city.setDayTime(item.optBoolean("isDayTime"));
                cities.add(city);
            } else {
                cities.add(readCity(item, new City()));
            }
        }
        return cities;
    }

    private static <T extends City> T readCity(JSONObject json, T city) {
        city.setLocationKey(json.optString("locationKey"));
        city.setCityName(json.optString("cityName"));
        city.setCountryCode(json.optString("countryCode"));
        city.setCountryName(json.optString("countryName"));
        city.setAreaName(json.optString("areaName"));
        city.setGmtOffset(json.optDouble("gmtOffset", 0));
        city.setDaylightSaving(json.optBoolean("isDaylightSaving"));
        city.setLatitude(json.optDouble("latitude", 0));
        city.setLongitude(json.optDouble("longitude", 0));
        return city;
    }
}
