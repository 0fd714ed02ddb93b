/*
 * Holds the ids of nine R.string entries in public static fields, set once when the class loads.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.string under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class StringIds {
    /**
     * The fields are not final, so a reassignment is seen by every later reader.
     */
    public static int smd_feedback = R.string.smd_feedback;
    public static int smd_rate = R.string.smd_rate;
    /**
     * The description ids run from suffix 0 to 5, six entries in all.
     */
    public static int smd_rate_description_0 = R.string.smd_rate_description_0;
    public static int smd_rate_description_1 = R.string.smd_rate_description_1;
    public static int smd_rate_description_2 = R.string.smd_rate_description_2;
    public static int smd_rate_description_3 = R.string.smd_rate_description_3;
    public static int smd_rate_description_4 = R.string.smd_rate_description_4;
    public static int smd_rate_description_5 = R.string.smd_rate_description_5;
    public static int smd_rate_on_google_play = R.string.smd_rate_on_google_play;
}
