/*
 * Reads one day of the forecast from JSON, including sun and moon times and a day half and a night
 * half, each read as a DayDetail. The date helpers compare this day against the device clock in
 * the place's own time zone, through WeatherUnitPrefs. Missing keys never throw; they fall back to
 * 0, "" or an empty detail.
 */
package unnamed;

import org.json.JSONObject;

/**
 * One day of the daily forecast. Times are epoch milliseconds; timeZone is the place's UTC
 * offset, e.g. "+01:00".
 */
public class DailyForecast {
    private final long time;
    private final String timeZone;
    private final double maxTemperature;
    private final double minTemperature;
    private final double dayFeelTemperature;
    private final double nightFeelTemperature;
    private final int uvIndex;
    private final String uvText;
    private final String summary;
    private final long sunriseTime;
    private final long sunsetTime;
    private final long moonrise;
    private final long moonset;
    private final DayDetail dayDetail;
    private final DayDetail nightDetail;

    DailyForecast(JSONObject json) {
        time = json.optLong("time");
        // This falls back to null when the key is absent, and that null is passed as is to the
        // WeatherUnitPrefs date checks below.
        timeZone = json.optString("timeZone", null);
        maxTemperature = json.optDouble("maxTemperature", 0);
        minTemperature = json.optDouble("minTemperature", 0);
        dayFeelTemperature = json.optDouble("dayFeelTemperature", 0);
        nightFeelTemperature = json.optDouble("nightFeelTemperature", 0);
        uvIndex = json.optInt("uvIndex");
        uvText = json.optString("uvText");
        summary = json.optString("summary");
        sunriseTime = json.optLong("sunriseTime");
        sunsetTime = json.optLong("sunsetTime");
        moonrise = json.optLong("moonrise");
        moonset = json.optLong("moonset");
        // optJSONObject gives null when the key is missing or is not an object.
        JSONObject day = json.optJSONObject("dayDetail");
        JSONObject night = json.optJSONObject("nightDetail");
        // An empty object is used for a missing half, so getDayDetail and getNightDetail never
        // return null; that half then holds only default values (0, false, "").
        dayDetail = new DayDetail(day != null ? day : new JSONObject());
        nightDetail = new DayDetail(night != null ? night : new JSONObject());
    }

    public long getTime() {
        return time;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public double getDayFeelTemperature() {
        return dayFeelTemperature;
    }

    public double getNightFeelTemperature() {
        return nightFeelTemperature;
    }

    public int getUvIndex() {
        return uvIndex;
    }

    public String getUvText() {
        return uvText;
    }

    public String getSummary() {
        return summary;
    }

    public long getSunriseTime() {
        return sunriseTime;
    }

    public long getSunsetTime() {
        return sunsetTime;
    }

    public long getMoonrise() {
        return moonrise;
    }

    public long getMoonset() {
        return moonset;
    }

    public DayDetail getDayDetail() {
        return dayDetail;
    }

    public DayDetail getNightDetail() {
        return nightDetail;
    }

    /**
     * True when now is before sunrise or after sunset.
     */
    public boolean isNight() {
        // This compares the device clock with this day's own sunrise and sunset. For any future
        // day, now is before sunrise, and for any past day, now is after sunset, so both count as
        // night. With both times missing (0), now > 0 also gives true.
        long now = System.currentTimeMillis();
        return now < sunriseTime || now > sunsetTime;
    }

    public boolean isToday() {
        // The day is checked in the place's zone, so near midnight it can differ from the device's
        // own date.
        return WeatherUnitPrefs.isTodayDate(time, timeZone);
    }

    public boolean isSameDay(long timeMillis) {
        return WeatherUnitPrefs.isSameDay(time, timeMillis, timeZone);
    }
}
