/*
 * Runs when the ad shown for the alerts icon closes: it opens WeatherAlertsActivity with the
 * fragment's current city and logs the alerts-view event, reading both from the fragment at close
 * time.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;

import com.talletra.accurate.weatherforecast.activity.WeatherAlertsActivity;

class WeatherAlertsAdListener extends AdFragment.DisplayTrackingListener {
    final WeatherMainFragment fragment;

    WeatherAlertsAdListener(WeatherMainFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onIAdClosed(AdEnum ei) {
        fragment.startActivity(new Intent(fragment.context, WeatherAlertsActivity.class).putExtra("LOCATION_CITY", fragment.currentCity));
        fragment.logEvent("app_view_weather_alerts");
    }
}
