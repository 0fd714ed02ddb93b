/*
 * Handles the close of an ad shown for a forecast detail tap. It picks one of four forecast
 * screens from isDaily and whether dateItem is zero, logs the matching event, and launches that
 * screen with the city and dateItem.
 */
package unnamed;

import android.content.Intent;

import androidx.appcompat.ads.AdEnum;

import com.talletra.accurate.weatherforecast.activity.DailyActivity;
import com.talletra.accurate.weatherforecast.activity.Forecast15DaysActivity;
import com.talletra.accurate.weatherforecast.activity.Forecast72HoursActivity;
import com.talletra.accurate.weatherforecast.activity.HourlyActivity;

class ForecastRangeAdListener extends AdFragment.DisplayTrackingListener {
    final WeatherMainFragment fragment;
    /**
     * True selects the daily pair of screens (15-day or daily); false selects the 72-hour or
     * hourly pair.
     */
    final boolean isDaily;
    final long dateItem;

    ForecastRangeAdListener(WeatherMainFragment fragment, boolean isDaily, long dateItem) {
        // DisplayTrackingListener is an inner class of AdFragment, so it needs this qualified super
        // call with an enclosing instance.
        fragment.super();
        this.fragment = fragment;
        this.isDaily = isDaily;
        this.dateItem = dateItem;
    }

    @Override
    public void onIAdClosed(AdEnum ei) {
        if (ActivityUtil.isActivityAlive(fragment.context)) {
            final Class<?> target;
            if (isDaily) {
                // A zero dateItem opens the range screen. For example, isDaily true with 0 opens
                // Forecast15DaysActivity, while any nonzero value opens DailyActivity.
                if (dateItem == 0) {
                    fragment.logEvent("app_view_15days_forecast");
                    target = Forecast15DaysActivity.class;
                } else {
                    fragment.logEvent("app_view_daily_forecast");
                    target = DailyActivity.class;
                }
            } else {
                if (dateItem == 0) {
                    fragment.logEvent("app_view_72hours_forecast");
                    target = Forecast72HoursActivity.class;
                } else {
                    fragment.logEvent("app_view_hourly_forecast");
                    target = HourlyActivity.class;
                }
            }
            // Every branch ends here, so the target screen receives DATE_ITEM even when it is
            // zero.
            fragment.startActivity(new Intent(fragment.context, target).putExtra("LOCATION_CITY", fragment.currentCity).putExtra("DATE_ITEM", dateItem));
        }
    }
}
