/*
 * Tests LocationCity's JSON form. A city built from a CurrentCity is written with toJson, reparsed
 * from its text and read back, and a city read from an empty object or from null is checked for
 * what it yields.
 */
package com.talletra.accurate.weatherforecast.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationCityTest {

    @Test
    public void savedCitySurvivesJsonAndKeepsCurrentTemperatureOfCurrentCity() throws Exception {
        CurrentCity current = new CurrentCity();
        current.setLocationKey("k-1");
        current.setCityName("Lyon");
        current.setGmtOffset(1.0);
        current.setLatitude(45.76);
        current.setLongitude(4.84);
        current.setCurrentTemperature(21.5);

        // The second argument sets the use-location flag that isUseLocation reads back as true.
        LocationCity city = LocationCity.fromCityWithUseLocation(current, true);
        LocationCity back = LocationCity.fromJson(new JSONObject(city.toJson().toString()));

        assertEquals("k-1", back.getLocationKey());
        assertEquals("Lyon", back.getCityName());
        assertEquals(21.5, back.getCurrentTemperature(), 0);
        // A maximum temperature never set on the source comes back as -999.
        assertEquals(-999, back.getMaxTemperature(), 0);
        assertTrue(back.isUseLocation());
        assertEquals(45.76, back.getLatitude(), 0);
    }

    @Test
    public void cityReadWithoutKeyOrCoordinatesHasNoKeyAndCannotBeWritten() {
        LocationCity empty = LocationCity.fromJson(new JSONObject());
        assertFalse(empty.hasLocationKey());
        assertNull(empty.toJson());
        assertNull(LocationCity.fromJson(null));
    }
}
