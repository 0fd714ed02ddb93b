package unnamed;

import java.util.ArrayList;

/**
 * The daily forecasts shown by the wind condition card.
 */
public class DailyForecastData {
    private final ArrayList<DailyForecast> dailyForecasts;

    public DailyForecastData(ArrayList<DailyForecast> dailyForecasts) {
        this.dailyForecasts = dailyForecasts;
    }

    public ArrayList<DailyForecast> getDailyForecasts() {
        return dailyForecasts;
    }
}
