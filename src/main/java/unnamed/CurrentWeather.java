/*
 * Reads one weather reading from a JSON object into immutable fields, with a getter for each.
 * DayDetail extends it to add precipitation amounts, so any change to the keys here also changes
 * how day and night halves are read. Missing keys never throw; each field falls back to a default
 * instead.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Weather at one time: the current conditions, and the base of an hourly forecast and of a
 * day or night half. Times are epoch milliseconds; timeZone is the place's UTC offset, e.g.
 * "+01:00". Values are metric: °C, km/h, km, mb, m.
 */
public class CurrentWeather {
    private final long time;
    private final String timeZone;
    private final int iconCode;
    private final String weatherText;
    private final boolean isDayTime;
    private final double temperature;
    private final double feelTemperature;
    private final double wetBulbTemperature;
    private final double dewPoint;
    private final int humidity;
    private final double pressure;
    private final double visibility;
    private final int cloudCover;
    private final double cloudCeiling;
    private final int uvIndex;
    private final String uvDescription;
    private final double windSpeed;
    private final double windGust;
    private final double windDegree;
    private final String windDirection;
    private final int precipitationProbability;

    /**
     * Package-private, so instances are built only inside this package, e.g. by a repository or by
     * DayDetail. A missing or mistyped key gives 0, false or "", so a reading with no
     * "temperature" shows 0 °C rather than failing.
     */
    CurrentWeather(JSONObject json) {
        // A missing time gives 0, which is the epoch itself rather than "no time".
        time = json.optLong("time");
        // Unlike the other strings, timeZone falls back to null, not "", so callers that parse it
        // must handle null.
        timeZone = json.optString("timeZone", null);
        iconCode = json.optInt("iconCode");
        weatherText = json.optString("weatherText");
        isDayTime = json.optBoolean("isDayTime");
        // An explicit 0 fallback is passed so that a missing value reads as 0 and not as NaN.
        temperature = json.optDouble("temperature", 0);
        feelTemperature = json.optDouble("feelTemperature", 0);
        wetBulbTemperature = json.optDouble("wetBulbTemperature", 0);
        dewPoint = json.optDouble("dewPoint", 0);
        // Humidity, cloud cover, UV index and precipitation probability are whole numbers; optInt
        // truncates a decimal value, so 64.7 becomes 64.
        humidity = json.optInt("humidity");
        pressure = json.optDouble("pressure", 0);
        visibility = json.optDouble("visibility", 0);
        cloudCover = json.optInt("cloudCover");
        cloudCeiling = json.optDouble("cloudCeiling", 0);
        uvIndex = json.optInt("uvIndex");
        uvDescription = json.optString("uvDescription");
        windSpeed = json.optDouble("windSpeed", 0);
        windGust = json.optDouble("windGust", 0);
        windDegree = json.optDouble("windDegree", 0);
        windDirection = json.optString("windDirection");
        precipitationProbability = json.optInt("precipitationProbability");
    }

    public long getTime() {
        return time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getIconCode() {
        return iconCode;
    }

    public String getWeatherText() {
        return weatherText;
    }

    public boolean isDayTime() {
        return isDayTime;
    }

    public double getTemperature() {
        return temperature;
    }

    public double getFeelTemperature() {
        return feelTemperature;
    }

    public double getWetBulbTemperature() {
        return wetBulbTemperature;
    }

    public double getDewPoint() {
        return dewPoint;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getPressure() {
        return pressure;
    }

    public double getVisibility() {
        return visibility;
    }

    public int getCloudCover() {
        return cloudCover;
    }

    public double getCloudCeiling() {
        return cloudCeiling;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public String getUvDescription() {
        return uvDescription;
    }

    public double getWindSpeed() {
        return windSpeed;
    }

    public double getWindGust() {
        return windGust;
    }

    public double getWindDegree() {
        return windDegree;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public int getPrecipitationProbability() {
        return precipitationProbability;
    }
}
