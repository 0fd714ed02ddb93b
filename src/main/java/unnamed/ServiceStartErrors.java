package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.os.Build;

/**
 * Tells a refused foreground-service start (API 31 and above) from other start failures.
 */
public abstract class ServiceStartErrors {
    public static boolean isStartNotAllowed(Throwable throwable) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && throwable instanceof ForegroundServiceStartNotAllowedException;
    }
}
