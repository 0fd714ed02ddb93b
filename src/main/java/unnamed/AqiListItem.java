/*
 * A list entry of type TYPE_AQI that holds the air quality and a loading flag.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.model.AirQuality;

/**
 * The air quality card's entry; its value is replaced when a later lookup returns.
 */
public class AqiListItem extends WeatherListItem {
    private AirQuality airQuality;
    private boolean loading;

    public AqiListItem(AirQuality airQuality) {
        super(WeatherAdapter.TYPE_AQI);
        this.airQuality = airQuality;
        // Loading starts true only when no value is given. setAirQuality leaves the flag
        // unchanged, so callers clear it themselves.
        this.loading = airQuality == null;
    }

    public AirQuality getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(AirQuality airQuality) {
        this.airQuality = airQuality;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
