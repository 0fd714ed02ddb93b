/*
 * City subclass left entirely at default values, so hasLocationKey is false.
 */
package com.talletra.accurate.weatherforecast.model;

public class EmptyCity extends City {

    public static EmptyCity create() {
        return new EmptyCity();
    }

    public EmptyCity() {
        super();
    }
}
