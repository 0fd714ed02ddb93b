/*
 * When an ad closes, opens DailyActivity for the fragment's current city and logs a daily-forecast
 * view, step for step like DailyForecastAdListener.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;

import com.talletra.accurate.weatherforecast.activity.DailyActivity;

class DailyForecastFallbackAdListener extends AdFragment.DisplayTrackingListener {
    final WeatherMainFragment fragment;

    DailyForecastFallbackAdListener(WeatherMainFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onIAdClosed(AdEnum ei) {
        // The activity is started only if its host is still alive when the ad closes.
        if (ActivityUtil.isActivityAlive(fragment.context)) {
            fragment.startActivity(new Intent(fragment.context, DailyActivity.class).putExtra("LOCATION_CITY", fragment.currentCity));
            fragment.logEvent("app_view_daily_forecast");
        }
    }
}
