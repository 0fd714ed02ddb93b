/*
 * Holds the SunRiseView attribute array and the indexes of its six attributes in static fields,
 * copied from R.styleable when the class loads.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.styleable under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class Styleables {
    /**
     * This array is what obtainStyledAttributes takes; each index field below picks one attribute
     * out of the resulting TypedArray.
     */
    public static int[] SunRiseView = R.styleable.SunRiseView;
    public static int SunRiseView_sun_circle_bg_color = R.styleable.SunRiseView_sun_circle_bg_color;
    public static int SunRiseView_sun_circle_color = R.styleable.SunRiseView_sun_circle_color;
    public static int SunRiseView_sun_font_color = R.styleable.SunRiseView_sun_font_color;
    public static int SunRiseView_sun_font_size = R.styleable.SunRiseView_sun_font_size;
    public static int SunRiseView_sun_line_beyond_size = R.styleable.SunRiseView_sun_line_beyond_size;
    public static int SunRiseView_sun_progress_width = R.styleable.SunRiseView_sun_progress_width;
}
