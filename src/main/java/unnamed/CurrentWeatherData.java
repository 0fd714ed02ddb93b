package unnamed;

import com.talletra.accurate.weatherforecast.model.AlertsArea;

/**
 * What the current weather card shows: the conditions, the current hour, the first weather alert
 * (null when none), the minute-cast description and the city's GMT offset in hours.
 */
public class CurrentWeatherData {
    private final CurrentWeather conditions;
    private final HourlyForecast currentHour;
    private final AlertsArea alert;
    private final String description;
    private final double gmtOffset;

    public CurrentWeatherData(CurrentWeather conditions, HourlyForecast currentHour, AlertsArea alert, String description, double gmtOffset) {
        this.conditions = conditions;
        this.currentHour = currentHour;
        this.alert = alert;
        this.description = description;
        this.gmtOffset = gmtOffset;
    }

    public CurrentWeather getConditions() {
        return conditions;
    }

    public HourlyForecast getCurrentHour() {
        return currentHour;
    }

    public AlertsArea getAlert() {
        return alert;
    }

    public String getDescription() {
        return description;
    }

    public double getGmtOffset() {
        return gmtOffset;
    }
}
