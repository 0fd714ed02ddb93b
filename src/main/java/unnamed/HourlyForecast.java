package unnamed;

import org.json.JSONObject;

/**
 * One hour of the hourly forecast: the weather at that hour plus the chance and amount (mm) of
 * rain, snow and ice.
 */
public class HourlyForecast extends CurrentWeather {
    private final int rainProbability;
    private final int snowProbability;
    private final int iceProbability;
    private final double rainAmount;
    private final double snowAmount;
    private final double iceAmount;
    private int headerPosition;

    HourlyForecast(JSONObject json) {
        super(json);
        rainProbability = json.optInt("rainProbability");
        snowProbability = json.optInt("snowProbability");
        iceProbability = json.optInt("iceProbability");
        rainAmount = json.optDouble("rainAmount", 0);
        snowAmount = json.optDouble("snowAmount", 0);
        iceAmount = json.optDouble("iceAmount", 0);
    }

    public int getRainProbability() {
        return rainProbability;
    }

    public int getSnowProbability() {
        return snowProbability;
    }

    public int getIceProbability() {
        return iceProbability;
    }

    public double getRainAmount() {
        return rainAmount;
    }

    public double getSnowAmount() {
        return snowAmount;
    }

    public double getIceAmount() {
        return iceAmount;
    }

    /**
     * True while now lies within this hour.
     */
    public boolean isCurrentHour() {
        long now = System.currentTimeMillis();
        return now >= getTime() && now < getTime() + 3600000L;
    }

    /**
     * True for the hour that starts a day, 00:00 in the place's zone.
     */
    public boolean isStartOfDay() {
        return WeatherUnitPrefs.isMidnight(getTime(), getTimeZone());
    }

    /**
     * The list position of the date header above this hour.
     */
    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }
}
