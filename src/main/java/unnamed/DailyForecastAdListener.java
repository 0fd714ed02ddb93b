/*
 * When an ad closes, opens DailyActivity for the fragment's current city and logs a daily-forecast
 * view event.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;

import com.talletra.accurate.weatherforecast.activity.DailyActivity;

class DailyForecastAdListener extends AdFragment.DisplayTrackingListener {
    final WeatherMainFragment fragment;

    DailyForecastAdListener(WeatherMainFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onIAdClosed(AdEnum ei) {
        // The ad can outlive the screen, so navigation happens only while the fragment's activity
        // is still alive.
        if (ActivityUtil.isActivityAlive(fragment.context)) {
            fragment.startActivity(new Intent(fragment.context, DailyActivity.class).putExtra("LOCATION_CITY", fragment.currentCity));
            fragment.logEvent("app_view_daily_forecast");
        }
    }
}
