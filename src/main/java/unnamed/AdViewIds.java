/*
 * Holds static, non-final copies of the ids, read when the class loads. The ap_ad ids come first,
 * then per-network ids for the parts of native ad layouts.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.id under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class AdViewIds {
    public static int ap_ad_dismiss = R.id.ap_ad_dismiss;
    public static int ap_ad_exit = R.id.ap_ad_exit;
    public static int ap_ad_msg = R.id.ap_ad_msg;
    public static int ap_ad_title = R.id.ap_ad_title;
    public static int mad_ad_cta = R.id.mad_ad_cta;
    /**
     * Pangle and vungle share body, cta, icon, media and title ids; only pangle adds choices, and
     * mad has just its cta.
     */
    public static int pangle_ad_body = R.id.pangle_ad_body;
    public static int pangle_ad_choices = R.id.pangle_ad_choices;
    public static int pangle_ad_cta = R.id.pangle_ad_cta;
    public static int pangle_ad_icon = R.id.pangle_ad_icon;
    public static int pangle_ad_media = R.id.pangle_ad_media;
    public static int pangle_ad_title = R.id.pangle_ad_title;
    public static int vungle_ad_body = R.id.vungle_ad_body;
    public static int vungle_ad_cta = R.id.vungle_ad_cta;
    public static int vungle_ad_icon = R.id.vungle_ad_icon;
    public static int vungle_ad_media = R.id.vungle_ad_media;
    public static int vungle_ad_title = R.id.vungle_ad_title;
}
