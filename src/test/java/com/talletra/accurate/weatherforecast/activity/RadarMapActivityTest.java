/*
 * Checks the URL that each radar screen hands to its WebView for a hand-built London city at 51.5,
 * -0.12. loadedUrl puts the app online, starts the screen with the city as its LOCATION_CITY
 * extra, idles the main looper and reads back the last URL the WebView was asked to load. One test
 * pins the default locale, which the expected en-us path segment depends on, and the other sets
 * Fahrenheit, which shows up as the defaultUnits parameter.
 */
package com.talletra.accurate.weatherforecast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.talletra.accurate.weatherforecast.model.CurrentCity;
import com.talletra.accurate.weatherforecast.model.LocationCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import unnamed.LocalWeatherServer;
import unnamed.R;
import unnamed.TimeFormat;
import unnamed.WeatherUnitPrefs;

/**
 * The radar screens load the map page for the city's coordinates (the pages themselves aren't fetched here).
 */
@RunWith(RobolectricTestRunner.class)
public class RadarMapActivityTest {

    private static LocationCity city() {
        CurrentCity current = new CurrentCity();
        current.setLocationKey("1001");
        current.setCityName("London");
        current.setLatitude(51.5);
        current.setLongitude(-0.12);
        return LocationCity.fromCity(current);
    }

    private static String loadedUrl(Class<? extends AppBaseActivity> screen) {
        // Puts the app online before the screen starts.
        LocalWeatherServer.goOnline(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("LOCATION_CITY", city());
        WebView webView = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.web_view);
        // Idles so that a load posted during setup runs before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void radarLoadsTheMapForTheCityInTheAppLanguage() {
        Locale.setDefault(Locale.US);
        // The loc parameter is the city's encoded coordinates passed through Uri.encode, with zoom
        // 10.
        assertEquals("https://www.msn.com/en-us/weather/maps/temperature/in-undefined?loc="
                + Uri.encode(city().getEncodedCoordinates()) + "&zoom=10", loadedUrl(RadarMapActivity.class));
    }

    @Test
    public void oldRadarAsksForTheCityAndTheTemperatureUnitOfTheSettings() {
        WeatherUnitPrefs.setTemperatureUnit(RuntimeEnvironment.getApplication(), TimeFormat.FAHRENHEIT.getValue());
        String url = loadedUrl(RadarMapOldActivity.class);
        // The old radar puts the raw latitude and longitude into the path, with zoom 8.
        assertTrue(url, url.startsWith("https://maps.darksky.net/@temperature,51.5,-0.12,8?"));
        // The Fahrenheit setting chosen above shows up as defaultUnits=_f.
        assertTrue(url, url.endsWith("defaultUnits=_f"));
    }
}
