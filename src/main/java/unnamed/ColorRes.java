package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.color under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class ColorRes {
    public static int chart_line_high_temperature_color = R.color.chart_line_high_temperature_color;
    public static int color_bg_ad_intro = R.color.color_bg_ad_intro;
    public static int tint_color = R.color.tint_color;
    public static int today_color = R.color.today_color;
    public static int today_color_alpha = R.color.today_color_alpha;
}
