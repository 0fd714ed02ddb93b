/*
 * Declares a static native_setup hook whose body is empty.
 */
package com.talletra.accurate.weatherforecast.activity;

import android.content.Context;

public class WeatherLoader {
    public static void native_setup(Context context) {}
}
