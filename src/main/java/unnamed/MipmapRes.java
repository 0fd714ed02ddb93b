package unnamed;

import com.talletra.accurate.weatherforecast.R;

/**
 * Copies entries of R.mipmap under the same names, the way DimenResourceIds does for R.dimen.
 */
public abstract class MipmapRes {
    public static int ic_launcher = R.mipmap.ic_launcher;
}
