package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.layout under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class LayoutIds {
    public static int smd_dialog_app_rating_2 = R.layout.smd_dialog_app_rating_2;
}
