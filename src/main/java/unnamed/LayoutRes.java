/*
 * Exposes layout resource ids as static int fields named after their R.layout entries, each copied
 * from R.layout when the class is initialised.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.layout under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class LayoutRes {
    /**
     * The fields are not final, so an assignment anywhere changes what every later reader gets in
     * place of the R.layout value.
     */
    public static int activity_aqi_tips = R.layout.activity_aqi_tips;
    public static int activity_maps = R.layout.activity_maps;
    /**
     * The intro's large native ad layouts, one per ad-source variant named in the suffix.
     */
    public static int ad_intro_mad_native_large = R.layout.ad_intro_mad_native_large;
    public static int ad_intro_pangle_native_large = R.layout.ad_intro_pangle_native_large;
    public static int ad_intro_unified_large = R.layout.ad_intro_unified_large;
    public static int ad_intro_vungle_native_large = R.layout.ad_intro_vungle_native_large;
    public static int app_fragment_full_native_ad = R.layout.app_fragment_full_native_ad;
    /**
     * Collapsible large native ad layouts, in the same set of ad-source variants as the intro
     * ones.
     */
    public static int collapsible_adm_unified_large = R.layout.collapsible_adm_unified_large;
    public static int collapsible_mad_native_large = R.layout.collapsible_mad_native_large;
    public static int collapsible_pangle_native_large = R.layout.collapsible_pangle_native_large;
    public static int collapsible_vungle_native_large = R.layout.collapsible_vungle_native_large;
    /**
     * Dialog layouts for the about, privacy, sunrise tip, premium, alarm and widget screens.
     */
    public static int dialog_layout_about_us = R.layout.dialog_layout_about_us;
    public static int dialog_privacy_policy = R.layout.dialog_privacy_policy;
    public static int dialog_sunrise_tips = R.layout.dialog_sunrise_tips;
    public static int dialog_upgraded_premium_view = R.layout.dialog_upgraded_premium_view;
    public static int dialog_weather_alarms = R.layout.dialog_weather_alarms;
    public static int dialog_widget_added = R.layout.dialog_widget_added;
    public static int dialog_widget_tips = R.layout.dialog_widget_tips;
    /**
     * The three intro slides, numbered in the order of their names.
     */
    public static int intro_slide_1 = R.layout.intro_slide_1;
    public static int intro_slide_2 = R.layout.intro_slide_2;
    public static int intro_slide_3 = R.layout.intro_slide_3;
    /**
     * Row layouts: one for a widget tip and one for a day of wind conditions.
     */
    public static int item_widget_tips_info = R.layout.item_widget_tips_info;
    public static int item_wind_condition_info = R.layout.item_wind_condition_info;
    /**
     * Notification layouts, a big and a small one, each with a _dark variant.
     */
    public static int layout_noti_days_big = R.layout.layout_noti_days_big;
    public static int layout_noti_days_big_dark = R.layout.layout_noti_days_big_dark;
    public static int layout_noti_small = R.layout.layout_noti_small;
    public static int layout_noti_small_dark = R.layout.layout_noti_small_dark;
    /**
     * A tab item, a map marker info layout, and the placeholder shown while a native ad loads.
     */
    public static int layout_tab_item = R.layout.layout_tab_item;
    public static int map_marker_layout_info = R.layout.map_marker_layout_info;
    public static int shimmer_native_placeholder_layout = R.layout.shimmer_native_placeholder_layout;
    /**
     * Widget layouts; each of the six themed styles has a portrait layout paired with a _land one,
     * while the 4x3 info and empty layouts have no pair.
     */
    public static int widget_4x3_info = R.layout.widget_4x3_info;
    public static int widget_dark_style = R.layout.widget_dark_style;
    public static int widget_dark_style_land = R.layout.widget_dark_style_land;
    public static int widget_empty_layout = R.layout.widget_empty_layout;
    public static int widget_mountain_style = R.layout.widget_mountain_style;
    public static int widget_mountain_style_land = R.layout.widget_mountain_style_land;
    public static int widget_sea_style = R.layout.widget_sea_style;
    public static int widget_sea_style_land = R.layout.widget_sea_style_land;
    public static int widget_sunset_style = R.layout.widget_sunset_style;
    public static int widget_sunset_style_land = R.layout.widget_sunset_style_land;
    public static int widget_tropical_style = R.layout.widget_tropical_style;
    public static int widget_tropical_style_land = R.layout.widget_tropical_style_land;
    public static int widget_wood_style = R.layout.widget_wood_style;
    public static int widget_wood_style_land = R.layout.widget_wood_style_land;
}
