/*
 * Exposes drawables from R.drawable as static int fields with matching names, in ASCII order of
 * name. They are grouped by prefix: button and circle backgrounds, ic_ icons, img_app_widget
 * images, and vector_ icons for daily and hourly values. The fields are not final, so an
 * assignment anywhere changes the id every later reader sees.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.drawable under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class DrawableRes {
    /**
     * The background_btn_sub entries, followed by the single circle background.
     */
    public static int background_btn_sub = R.drawable.background_btn_sub;
    public static int background_btn_sub_selected = R.drawable.background_btn_sub_selected;
    public static int background_btn_sub_unselect = R.drawable.background_btn_sub_unselect;
    public static int background_btn_sub_unslected_parent = R.drawable.background_btn_sub_unslected_parent;
    public static int circle_background_unselected = R.drawable.circle_background_unselected;
    /**
     * The ic_ entries: a check mark, the two weather-alert icons and a numbered notification icon.
     */
    public static int ic_check_iap_18dp = R.drawable.ic_check_iap_18dp;
    public static int ic_notification_weather_alerts = R.drawable.ic_notification_weather_alerts;
    public static int ic_weather_alerts = R.drawable.ic_weather_alerts;
    public static int ic_weather_notification_007 = R.drawable.ic_weather_notification_007;
    /**
     * Widget images whose names end in a size such as 4x2, sorting before the named styles because
     * a digit comes before an underscore.
     */
    public static int img_app_widget2x1 = R.drawable.img_app_widget2x1;
    public static int img_app_widget4x1 = R.drawable.img_app_widget4x1;
    public static int img_app_widget4x2 = R.drawable.img_app_widget4x2;
    public static int img_app_widget4x3 = R.drawable.img_app_widget4x3;
    public static int img_app_widget_dark = R.drawable.img_app_widget_dark;
    public static int img_app_widget_mountain = R.drawable.img_app_widget_mountain;
    public static int img_app_widget_sea = R.drawable.img_app_widget_sea;
    public static int img_app_widget_sunset = R.drawable.img_app_widget_sunset;
    /**
     * Four numbered tips images, sitting among the styled widget images by name order.
     */
    public static int img_app_widget_tips_01 = R.drawable.img_app_widget_tips_01;
    public static int img_app_widget_tips_02 = R.drawable.img_app_widget_tips_02;
    public static int img_app_widget_tips_03 = R.drawable.img_app_widget_tips_03;
    public static int img_app_widget_tips_04 = R.drawable.img_app_widget_tips_04;
    public static int img_app_widget_tropical = R.drawable.img_app_widget_tropical;
    public static int img_app_widget_wood = R.drawable.img_app_widget_wood;
    /**
     * The vector_days_ entries, used alongside the day detail values: the temperature bounds, then
     * sunrise, sunset, moonrise and moonset.
     */
    public static int vector_days_max_temperature = R.drawable.vector_days_max_temperature;
    public static int vector_days_min_temperature = R.drawable.vector_days_min_temperature;
    public static int vector_days_moonrise = R.drawable.vector_days_moonrise;
    public static int vector_days_moonset = R.drawable.vector_days_moonset;
    public static int vector_days_sunrise = R.drawable.vector_days_sunrise;
    public static int vector_days_sunset = R.drawable.vector_days_sunset;
    /**
     * The vector_hours_ entries, paired with the hourly detail values. Each probability icon sorts
     * right after its amount icon.
     */
    public static int vector_hours_cloud_ceiling = R.drawable.vector_hours_cloud_ceiling;
    public static int vector_hours_cloud_over = R.drawable.vector_hours_cloud_over;
    public static int vector_hours_dew_point = R.drawable.vector_hours_dew_point;
    public static int vector_hours_feel_temperature = R.drawable.vector_hours_feel_temperature;
    public static int vector_hours_humidity = R.drawable.vector_hours_humidity;
    public static int vector_hours_ice = R.drawable.vector_hours_ice;
    public static int vector_hours_ice_probability = R.drawable.vector_hours_ice_probability;
    public static int vector_hours_rain = R.drawable.vector_hours_rain;
    public static int vector_hours_rain_probability = R.drawable.vector_hours_rain_probability;
    public static int vector_hours_snow = R.drawable.vector_hours_snow;
    public static int vector_hours_snow_probability = R.drawable.vector_hours_snow_probability;
    public static int vector_hours_uitraviolet = R.drawable.vector_hours_uitraviolet;
    public static int vector_hours_uitraviolet_description = R.drawable.vector_hours_uitraviolet_description;
    public static int vector_hours_visibility = R.drawable.vector_hours_visibility;
    public static int vector_hours_wet_bulb_temperature = R.drawable.vector_hours_wet_bulb_temperature;
    public static int vector_hours_wind_direct = R.drawable.vector_hours_wind_direct;
    public static int vector_hours_wind_gust = R.drawable.vector_hours_wind_gust;
    public static int vector_hours_wind_speed = R.drawable.vector_hours_wind_speed;
    /**
     * Lacks the days or hours prefix, so it sorts last.
     */
    public static int vector_pressure = R.drawable.vector_pressure;
}
