/*
 * When an ad closes, opens MinuteCastActivity for the fragment's current city and logs the
 * minute-cast menu event.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;

import com.talletra.accurate.weatherforecast.activity.MinuteCastActivity;

class MinuteCastAdListener extends AdFragment.DisplayTrackingListener {
    final WeatherMainFragment fragment;

    MinuteCastAdListener(WeatherMainFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onIAdClosed(AdEnum ei) {
        // Nothing is started if the activity died while the ad was on screen.
        if (ActivityUtil.isActivityAlive(fragment.context)) {
            fragment.startActivity(new Intent(fragment.context, MinuteCastActivity.class).putExtra("LOCATION_CITY", fragment.currentCity));
            fragment.logEvent("app_menu_view_minute_cast");
        }
    }
}
