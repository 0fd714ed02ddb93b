/*
 * When an ad closes, opens NowWeatherActivity for the fragment's current city and logs a
 * current-weather view event.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;

import com.talletra.accurate.weatherforecast.activity.NowWeatherActivity;

class NowWeatherAdListener extends AdFragment.DisplayTrackingListener {
    final WeatherMainFragment fragment;

    NowWeatherAdListener(WeatherMainFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onIAdClosed(AdEnum ei) {
        // Navigation is skipped if the host activity is gone by the time the ad closes.
        if (ActivityUtil.isActivityAlive(fragment.context)) {
            fragment.startActivity(new Intent(fragment.context, NowWeatherActivity.class).putExtra("LOCATION_CITY", fragment.currentCity));
            fragment.logEvent("app_view_current_weather");
        }
    }
}
