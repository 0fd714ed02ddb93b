/*
 * Starts the weather service after the device finishes booting, unless remote configuration
 * disables it. The boot action is checked first, then the start is posted to the main looper,
 * where the config is initialised before its flag is read.
 */
package com.talletra.accurate.weatherforecast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talletra.accurate.weatherforecast.services.WeatherService;

import unnamed.RemoteConfig;
import unnamed.StringUtils;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        if (StringUtils.areEqual(Intent.ACTION_BOOT_COMPLETED, action)) {
            new Handler(Looper.getMainLooper()).post(() -> startWeatherIfNeeded(context));
        }
    }

    private static void startWeatherIfNeeded(Context context) {
        RemoteConfig config = RemoteConfig.INSTANCE;
        config.init(context);
        boolean disableWeatherService = config.isServiceDisabled();
        if (!disableWeatherService) {
            // Passing true forces the service on even when the notification preference is off.
            WeatherService.refreshServiceState(context, true);
        }
    }
}
