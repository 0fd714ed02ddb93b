/*
 * Exposes twelve ids from R.id as static fields of one class, read once when the class is first
 * used.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.id under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class ViewIds {
    /**
     * These fields are not final, so an assignment to one changes the id that every later reader
     * gets.
     */
    public static int smd_arrow = R.id.smd_arrow;
    public static int smd_btn_close = R.id.smd_btn_close;
    public static int smd_btn_exit = R.id.smd_btn_exit;
    public static int smd_btn_rate = R.id.smd_btn_rate;
    public static int smd_desc = R.id.smd_desc;
    public static int smd_img_status = R.id.smd_img_status;
    public static int smd_plus_star = R.id.smd_plus_star;
    public static int smd_star_1 = R.id.smd_star_1;
    public static int smd_star_2 = R.id.smd_star_2;
    public static int smd_star_3 = R.id.smd_star_3;
    public static int smd_star_4 = R.id.smd_star_4;
    public static int smd_star_5 = R.id.smd_star_5;
}
