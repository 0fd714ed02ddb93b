package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.style under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class AdStyleIds {
    public static int AppAdDialog = R.style.AppAdDialog;
}
