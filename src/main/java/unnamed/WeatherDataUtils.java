package unnamed;

import com.talletra.accurate.weatherforecast.model.AirQuality;
import com.talletra.accurate.weatherforecast.model.AlertsArea;

import java.util.ArrayList;

/**
 * Builds the main screen's card entries (WeatherListItem) and the forecast strips' data from the
 * repositories' lists.
 */
public final class WeatherDataUtils {

    private WeatherDataUtils() {
    }

    /**
     * The hour flagged as current, else the first hour; null for an empty list.
     */
    public static HourlyForecast toDailyForecast(ArrayList hourly) {
        if (CollectionUtils.isEmpty(hourly)) {
            return null;
        }
        for (Object o : hourly) {
            if (((HourlyForecast) o).isCurrentHour()) {
                return (HourlyForecast) o;
            }
        }
        return (HourlyForecast) hourly.get(0);
    }

    public static DailyForecast findTodayForecast(ArrayList daily) {
        if (daily != null) {
            for (Object o : daily) {
                if (((DailyForecast) o).isToday()) {
                    return (DailyForecast) o;
                }
            }
        }
        return null;
    }

    /**
     * The day that the widgets' day range shows: today, else the first day; null for no days.
     */
    public static DailyForecast buildSummary(ArrayList daily) {
        DailyForecast today = findTodayForecast(daily);
        return today != null || CollectionUtils.isEmpty(daily) ? today : (DailyForecast) daily.get(0);
    }

    public static WeatherItemData toWeatherItemData(ArrayList daily) {
        return new WeatherItemData(WeatherItemData.DAILY, daily);
    }

    public static WeatherListItem createCurrentItem(CurrentWeather conditions, HourlyForecast currentHour, AlertsArea alert, String description, double gmtOffset) {
        return new WeatherListItem(WeatherAdapter.TYPE_CURRENT, new CurrentWeatherData(conditions, currentHour, alert, description, gmtOffset));
    }

    /**
     * The daily wind card. The pressure is shown by the wind and pressure card.
     */
    public static WeatherListItem createMinuteCastItem(ArrayList daily, double pressure) {
        return new WeatherListItem(WeatherAdapter.TYPE_WIND_CONDITION, new DailyForecastData(daily));
    }

    public static WeatherListItem createRadarItem(ArrayList hourly) {
        return new WeatherListItem(WeatherAdapter.TYPE_RADAR, toDailyForecast(hourly));
    }

    public static WeatherListItem createAqiItem(AirQuality airQuality) {
        return new AqiListItem(airQuality);
    }

    /**
     * The current hour when known, else the current conditions.
     */
    public static WeatherListItem createSunRiseItem(CurrentWeather conditions, HourlyForecast currentHour) {
        return new WeatherListItem(WeatherAdapter.TYPE_SUNRISE, currentHour != null ? currentHour : conditions);
    }

    /**
     * The precipitation chance of the current hour, as a one-entry strip.
     */
    public static WeatherListItem createDailyItem(HourlyForecast currentHour) {
        final ArrayList<HourlyForecast> list = new ArrayList<>();
        if (currentHour != null) {
            list.add(currentHour);
        }
        return new WeatherListItem(WeatherAdapter.TYPE_PRECIPITATION_NOW, new WeatherItemData(WeatherItemData.PRECIPITATION, list));
    }

    public static WeatherListItem createMoreItem() {
        return new WeatherListItem(WeatherAdapter.TYPE_MORE);
    }

    public static WeatherListItem createWindPressureItem(CurrentWeather conditions) {
        return new WeatherListItem(WeatherAdapter.TYPE_WIND_PRESSURE, new WindPressureData(conditions));
    }

    /**
     * The precipitation chances of the coming hours.
     */
    public static WeatherListItem createAlertsItem(ArrayList hourly) {
        return new WeatherListItem(WeatherAdapter.TYPE_PRECIPITATION, new WeatherItemData(WeatherItemData.PRECIPITATION, hourly));
    }

    public static WeatherListItem createHourlyItem(ArrayList hourly) {
        return new WeatherListItem(WeatherAdapter.TYPE_HOURLY, new WeatherItemData(WeatherItemData.HOURLY, hourly));
    }

    public static WeatherListItem createHeaderItem(String locationKey) {
        return new WeatherListItem(WeatherAdapter.TYPE_FOOTER, locationKey);
    }
}
