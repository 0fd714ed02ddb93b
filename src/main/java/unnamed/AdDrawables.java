package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.drawable under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class AdDrawables {
    public static int mad_ic_info_outline_black_24dp = R.drawable.mad_ic_info_outline_black_24dp;
}
