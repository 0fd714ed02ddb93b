/*
 * Exposes star drawables from R.drawable as static int fields of the same names: six levels, each
 * in a plain, _v2 and _v3 variant, listed in ASCII order of name.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.drawable under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class DrawableIds {
    /**
     * The fields are not final. Each holds the id read when the class initializes, and reassigning
     * one changes it for every reader.
     */
    public static int smd_five_star = R.drawable.smd_five_star;
    public static int smd_five_star_v2 = R.drawable.smd_five_star_v2;
    public static int smd_five_star_v3 = R.drawable.smd_five_star_v3;
    public static int smd_four_star = R.drawable.smd_four_star;
    public static int smd_four_star_v2 = R.drawable.smd_four_star_v2;
    public static int smd_four_star_v3 = R.drawable.smd_four_star_v3;
    public static int smd_normal_star = R.drawable.smd_normal_star;
    public static int smd_normal_star_v2 = R.drawable.smd_normal_star_v2;
    public static int smd_normal_star_v3 = R.drawable.smd_normal_star_v3;
    public static int smd_one_star = R.drawable.smd_one_star;
    public static int smd_one_star_v2 = R.drawable.smd_one_star_v2;
    public static int smd_one_star_v3 = R.drawable.smd_one_star_v3;
    public static int smd_three_star = R.drawable.smd_three_star;
    public static int smd_three_star_v2 = R.drawable.smd_three_star_v2;
    public static int smd_three_star_v3 = R.drawable.smd_three_star_v3;
    public static int smd_two_star = R.drawable.smd_two_star;
    public static int smd_two_star_v2 = R.drawable.smd_two_star_v2;
    public static int smd_two_star_v3 = R.drawable.smd_two_star_v3;
}
