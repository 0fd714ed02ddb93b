package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.string under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class SwipeStringRes {
    public static int srl_footer_refreshing = R.string.srl_footer_refreshing;
}
