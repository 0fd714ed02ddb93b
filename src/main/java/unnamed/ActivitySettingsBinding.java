/*
 * Binds every row of the settings screen to a field. Most settings pair a clickable item view with
 * a TextView showing the current value, the time and date formats each have two TextViews, and
 * notifications and alerts use switches. The constructor does all lookups once from the root.
 * inflate(inflater) is inflate with a null parent and no attach, and the three-argument inflate
 * adds the root to parent only after inflating, then binds. The native-ad slot is a nested
 * binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.talletra.accurate.weatherforecast.view.ConfirmSwitch;

/**
 * View binding of activity_settings, written the way the generated ones look.
 */
public final class ActivitySettingsBinding {
    /**
     * Cast from the view given to the constructor; bind on a root that is not a LinearLayout
     * throws ClassCastException.
     */
    private final LinearLayout rootView;
    public final View itemUpgrade;
    public final View itemLanguage;
    public final TextView tvLanguage;
    public final View itemTemperature;
    public final TextView tvTemperature;
    public final View itemTimeFormat;
    /**
     * Time has both tvTime and tvTimeFormat, read from separate ids; date follows the same pattern
     * below.
     */
    public final TextView tvTime;
    public final TextView tvTimeFormat;
    public final View itemDateFormat;
    public final TextView tvDate;
    public final TextView tvDateFormat;
    public final View itemRainProbability;
    public final TextView tvRainProbability;
    public final View itemWindSpeed;
    public final TextView tvWindSpeed;
    public final View itemPressure;
    public final TextView tvPressure;
    public final View itemVisibility;
    public final TextView tvVisibility;
    public final View itemAutoRefresh;
    public final TextView tvAutoRefresh;
    /**
     * Typed as the app's ConfirmSwitch, so the view under toggle_notification must be that class
     * or a subclass, or the assignment from findViewById fails with ClassCastException.
     */
    public final ConfirmSwitch toggleNotification;
    public final View itemWeatherAlarms;
    public final TextView tvWeatherAlarms;
    public final View itemWeatherAlerts;
    /**
     * Unlike the notification toggle, this one is a plain SwitchCompat.
     */
    public final SwitchCompat scAlert;
    public final View itemAdPersonalization;
    public final View itemPrivacy;
    public final View itemFeedback;
    public final View itemAbout;
    public final View btnBack;
    public final LayoutAdContainerBinding layoutNativeAd;

    private ActivitySettingsBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.itemUpgrade = rootView.findViewById(R.id.item_upgrade);
        this.itemLanguage = rootView.findViewById(R.id.item_language);
        this.tvLanguage = rootView.findViewById(R.id.tv_language);
        this.itemTemperature = rootView.findViewById(R.id.item_temperature);
        this.tvTemperature = rootView.findViewById(R.id.tv_temperature);
        this.itemTimeFormat = rootView.findViewById(R.id.item_time_format);
        this.tvTime = rootView.findViewById(R.id.tv_time);
        this.tvTimeFormat = rootView.findViewById(R.id.tv_time_format);
        this.itemDateFormat = rootView.findViewById(R.id.item_date_format);
        this.tvDate = rootView.findViewById(R.id.tv_date);
        this.tvDateFormat = rootView.findViewById(R.id.tv_date_format);
        this.itemRainProbability = rootView.findViewById(R.id.item_rain_probability);
        this.tvRainProbability = rootView.findViewById(R.id.tv_rain_probability);
        this.itemWindSpeed = rootView.findViewById(R.id.item_wind_speed);
        this.tvWindSpeed = rootView.findViewById(R.id.tv_wind_speed);
        this.itemPressure = rootView.findViewById(R.id.item_pressure);
        this.tvPressure = rootView.findViewById(R.id.tv_pressure);
        this.itemVisibility = rootView.findViewById(R.id.item_visibility);
        this.tvVisibility = rootView.findViewById(R.id.tv_visibility);
        this.itemAutoRefresh = rootView.findViewById(R.id.item_auto_refresh);
        this.tvAutoRefresh = rootView.findViewById(R.id.tv_auto_refresh);
        this.toggleNotification = rootView.findViewById(R.id.toggle_notification);
        this.itemWeatherAlarms = rootView.findViewById(R.id.item_weather_alarms);
        this.tvWeatherAlarms = rootView.findViewById(R.id.tv_weather_alarms);
        this.itemWeatherAlerts = rootView.findViewById(R.id.item_weather_alerts);
        this.scAlert = rootView.findViewById(R.id.sc_alert);
        this.itemAdPersonalization = rootView.findViewById(R.id.item_ad_personalization);
        this.itemPrivacy = rootView.findViewById(R.id.item_privacy);
        this.itemFeedback = rootView.findViewById(R.id.item_feedback);
        this.itemAbout = rootView.findViewById(R.id.item_about);
        this.btnBack = rootView.findViewById(R.id.btn_back);
        // The ad slot's inner views are bound by LayoutAdContainerBinding from the
        // layout_native_ad subtree and reached through layoutNativeAd.
        this.layoutNativeAd = LayoutAdContainerBinding.bind(rootView.findViewById(R.id.layout_native_ad));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            // Inflation used parent only for layout params, and attaching happens here, so
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a binding over a tree already inflated elsewhere; no inflating or attaching happens
     * here.
     */
    public static ActivitySettingsBinding bind(View rootView) {
        return new ActivitySettingsBinding(rootView);
    }
}
