package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.style under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class StyleRes {
    public static int CustomThemeDialog = R.style.CustomThemeDialog;
    public static int TransparentDialog = R.style.TransparentDialog;
}
