package unnamed;

import org.json.JSONObject;

/**
 * The day or the night half of a daily forecast, with its rain, snow and ice amounts in mm.
 */
public class DayDetail extends CurrentWeather {
    private final double rain;
    private final double snow;
    private final double ice;

    DayDetail(JSONObject json) {
        super(json);
        rain = json.optDouble("rain", 0);
        snow = json.optDouble("snow", 0);
        ice = json.optDouble("ice", 0);
    }

    public double getRain() {
        return rain;
    }

    public double getSnow() {
        return snow;
    }

    public double getIce() {
        return ice;
    }
}
