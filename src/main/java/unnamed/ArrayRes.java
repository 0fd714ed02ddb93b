package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.array under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class ArrayRes {
    public static int auto_refresh_name = R.array.auto_refresh_name;
    public static int auto_refresh_value = R.array.auto_refresh_value;
}
