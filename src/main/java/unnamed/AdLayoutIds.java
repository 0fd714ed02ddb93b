/*
 * Republishes layout ids from the app's R.layout as public static fields of the same names, so
 * code in this package reaches them through AdLayoutIds. The fields are not final: each is read at
 * run time, and an assignment to one changes the id that every later reader gets.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.layout under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class AdLayoutIds {
    /**
     * Native templates are grouped by the prefix after ap_ad_ (mad, pangle, unified and vungle),
     * each group with banner and large variants.
     */
    public static int ap_ad_mad_native_banner_medium = R.layout.ap_ad_mad_native_banner_medium;
    public static int ap_ad_mad_native_large120 = R.layout.ap_ad_mad_native_large120;
    public static int ap_ad_mad_native_large120_2 = R.layout.ap_ad_mad_native_large120_2;
    /**
     * The pangle and vungle groups also have native_banner, large and large_horizontal layouts,
     * which the mad and unified groups lack.
     */
    public static int ap_ad_pangle_native_banner = R.layout.ap_ad_pangle_native_banner;
    public static int ap_ad_pangle_native_banner_medium = R.layout.ap_ad_pangle_native_banner_medium;
    public static int ap_ad_pangle_native_large = R.layout.ap_ad_pangle_native_large;
    public static int ap_ad_pangle_native_large120 = R.layout.ap_ad_pangle_native_large120;
    public static int ap_ad_pangle_native_large120_2 = R.layout.ap_ad_pangle_native_large120_2;
    public static int ap_ad_pangle_native_large_horizontal = R.layout.ap_ad_pangle_native_large_horizontal;
    public static int ap_ad_unified_native_banner_medium = R.layout.ap_ad_unified_native_banner_medium;
    public static int ap_ad_unified_native_large120 = R.layout.ap_ad_unified_native_large120;
    public static int ap_ad_unified_native_large120_2 = R.layout.ap_ad_unified_native_large120_2;
    public static int ap_ad_vungle_native_banner = R.layout.ap_ad_vungle_native_banner;
    public static int ap_ad_vungle_native_banner_medium = R.layout.ap_ad_vungle_native_banner_medium;
    public static int ap_ad_vungle_native_large = R.layout.ap_ad_vungle_native_large;
    public static int ap_ad_vungle_native_large120 = R.layout.ap_ad_vungle_native_large120;
    public static int ap_ad_vungle_native_large120_2 = R.layout.ap_ad_vungle_native_large120_2;
    public static int ap_ad_vungle_native_large_horizontal = R.layout.ap_ad_vungle_native_large_horizontal;
    /**
     * The last two are dialog layouts rather than native templates.
     */
    public static int ap_update_app_flexible_dialog = R.layout.ap_update_app_flexible_dialog;
    public static int mad_dialog_adchoice_view = R.layout.mad_dialog_adchoice_view;
}
