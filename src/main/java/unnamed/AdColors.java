package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.color under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class AdColors {
    public static int mad_color_bg_ad_choices = R.color.mad_color_bg_ad_choices;
    public static int mad_color_tint_ad_choices = R.color.mad_color_tint_ad_choices;
}
