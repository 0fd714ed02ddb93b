package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.drawable under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class Drawables {
    public static int ic_sunny_day = R.drawable.ic_sunny_day;
    public static int ic_sunny_night = R.drawable.ic_sunny_night;
    public static int ic_sunset = R.drawable.ic_sunset;
}
