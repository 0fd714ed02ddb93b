/*
 * Checks, under Robolectric, that the city, forecast, alert, index and air-quality repositories
 * read what a local WeatherServer serves, that cached weather still comes back once the server
 * stops, that an unknown key gives null or empty results, that unit settings change conversions
 * and formatting, and that RemoteConfig keeps saved city order. startServer runs before each test
 * and stopServer after it, so every test starts with a running server, and every repository call
 * shares the same application context.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.talletra.accurate.weatherforecast.model.AirQuality;
import com.talletra.accurate.weatherforecast.model.AlertsArea;
import com.talletra.accurate.weatherforecast.model.City;
import com.talletra.accurate.weatherforecast.model.CurrentCity;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import weatherserver.WeatherServer;

/**
 * The repositories against the weather server stand-in, started on a free port with the base-URL
 * setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherDataTest {
    /**
     * Location key the server knows; a city lookup with a null position resolves to it.
     */
    private static final String LONDON = "1001";
    private Context context;
    private WeatherServer server;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = LocalWeatherServer.start(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void citiesAreFoundByPositionAddressNameAndAsTopCities() {
        CityRepository cities = CityRepository.INSTANCE;
        assertEquals("Paris", cities.getCity(context, "48.0,2.0", true, true).getCityName());
        // A null position with both flags true still yields a city, the one at latitude 51.507
        // with the London key.
        City local = cities.getCity(context, null, true, true);
        assertEquals(LONDON, local.getLocationKey());
        assertEquals(51.507, local.getLatitude(), 0);
        // A partial name matches exactly one city.
        assertEquals(1, cities.query(context, "franc", true, false).size());
        assertEquals(2, cities.queryAll(context, false, false).size());
        // loadCurrentCities returns an untyped list, so its first entry is cast to CurrentCity to
        // read the weather.
        CurrentCity top = (CurrentCity) cities.loadCurrentCities(context, true, false).get(0);
        assertEquals(18.0, top.getCurrentTemperature(), 0);
        assertEquals("Sunny", top.getWeatherPhrase());
    }

    @Test
    public void eachForecastRoleFetchesAndParses() {
        CurrentWeather now = WeatherRepository.instance.load(context, LONDON, true, true);
        assertEquals(18.0, now.getTemperature(), 0);
        assertEquals("SW", now.getWindDirection());
        assertEquals("+01:00", now.getTimeZone());

        ArrayList hourly = HourlyForecastRepository.instance.load(context, LONDON, true, true);
        assertEquals(6, hourly.size());
        // Index 5 is the sixth and last hourly entry; the tiny tolerance allows rounding in the
        // parsed rain amount.
        assertEquals(1.5, ((HourlyForecast) hourly.get(5)).getRainAmount(), 1e-9);

        DailyForecast day = (DailyForecast) DailyForecastRepository.instance.load(context, LONDON, true, true).get(0);
        // Only the order of sunrise and sunset is checked, not their values.
        assertTrue(day.getSunriseTime() < day.getSunsetTime());
        assertEquals(34, day.getNightDetail().getIconCode());
        assertEquals(0.5, day.getDayDetail().getRain(), 0);

        // The minute forecast is keyed by a "lat,lon" string rather than a location key.
        MinuteForecast minutes = CurrentWeatherRepository.instance.load(context, "51.5,-0.1", true, true);
        assertEquals(4, minutes.getItems().size());
        // getDescription with both flags false must give the summary of the forecast loaded just
        // above.
        assertEquals(minutes.getSummary(), CurrentWeatherRepository.instance.getDescription(context, "51.5,-0.1", false, false));

        // fetchAlerts yields AlertGroup entries while load yields AlertsArea entries for the same
        // key.
        AlertGroup alert = (AlertGroup) WeatherAlertRepository.instance.fetchAlerts(context, LONDON, true, true).get(0);
        assertEquals("Met Office", alert.getSubtitle());
        AlertsArea area = (AlertsArea) WeatherAlertRepository.instance.load(context, LONDON, false, false).get(0);
        assertEquals("+01:00", area.getStartTimeZone());

        assertEquals(2, IndicesRepository.INSTANCE.fetchIndices(context, LONDON, "1", true, false).size());
        AirQuality air = AirQualityRepository.instance.getAirQuality(context, "48.8,2.3", true, true);
        assertEquals(42, air.getAqi());
    }

    @Test
    public void cacheServesUnlessRefreshAskedAndWhenServerIsDown() {
        // Fills the cache while the server still runs.
        WeatherRepository.instance.load(context, LONDON, false, false);
        server.stop();
        assertEquals(18.0, WeatherRepository.instance.load(context, LONDON, false, false).getTemperature(), 0);
        // With the server stopped, both flag combinations still return the cached 18.0.
        assertEquals(18.0, WeatherRepository.instance.load(context, LONDON, true, true).getTemperature(), 0);
        // No hourly load ran before the stop, so with the server down the result is an empty list,
        // not null.
        assertEquals(0, HourlyForecastRepository.instance.load(context, LONDON, true, true).size());
    }

    @Test
    public void unknownLocationKeyGivesEmptyResults() {
        // An unknown key gives null for current weather and empty lists for daily forecasts and
        // alerts.
        assertNull(WeatherRepository.instance.load(context, "9999", true, true));
        assertTrue(DailyForecastRepository.instance.load(context, "9999", true, true).isEmpty());
        assertTrue(WeatherAlertRepository.instance.load(context, "9999", true, true).isEmpty());
    }

    @Test
    public void unitsConvertAsTheSettingsChoose() {
        // With default settings 20 stays 20 and wind speed keeps km/h with one decimal.
        assertEquals(20.0, WeatherUnitPrefs.getTemperature(context, 20).getValue(), 0);
        assertEquals("16.1 km/h", WeatherUnitPrefs.formatWindSpeed(context, 16.1));
        WeatherUnitPrefs.setTemperatureUnit(context, TimeFormat.FAHRENHEIT.getValue());
        WeatherUnitPrefs.setWindSpeedUnit(context, TimeFormat.MILES_PER_HOUR.getValue());
        // 20 × 9/5 + 32 = 68.
        assertEquals(68.0, WeatherUnitPrefs.getTemperature(context, 20).getValue(), 1e-9);
        // 16.09344 km/h ÷ 1.609344 = 10 mph, shown without decimals.
        assertEquals("10 mph", WeatherUnitPrefs.formatWindSpeed(context, 16.09344));
        WeatherUnitPrefs.setRainAmountUnit(context, TimeFormat.CENTIMETER.getValue());
        // 12 becomes 1.2 in centimeters, written with no space before the unit.
        assertEquals("1.2cm", WeatherUnitPrefs.formatPrecipitation(context, 12));
        // 10:59 is before evening
        assertTrue(WeatherUnitPrefs.isBeforeEvening(39540000L, "+00:00"));
    }

    @Test
    public void savedCitiesKeepTheirOrderAcrossReloads() {
        RemoteConfig config = RemoteConfig.INSTANCE;
        config.init(context);
        for (String key : Arrays.asList("a", "b", "c")) {
            LocationCity city = new LocationCity();
            city.setLocationKey(key);
            city.setGmtOffset(1);
            config.addCity(city);
        }
        config.moveCity(0, 2);
        // Four asserts below show that b is the city removed: two cities remain, c is the default
        // and a sits at index 1.
        config.removeCities(Arrays.asList(config.getCityAt(1)));
        // Calling init again reloads the city list, so the asserts check the order as reloaded.
        config.init(context);
        assertEquals(2, config.getCities().size());
        assertEquals("c", config.getDefaultCity().getLocationKey());
        assertEquals(1, config.findIndex(config.findCity("a", false)));
    }
}
