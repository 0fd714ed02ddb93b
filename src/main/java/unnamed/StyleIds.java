package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.style under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class StyleIds {
    public static int SmdBottomSheetDialog = R.style.SmdBottomSheetDialog;
}
