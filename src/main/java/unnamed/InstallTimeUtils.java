package unnamed;

import android.content.Context;

/**
 * When a package was first installed.
 */
public abstract class InstallTimeUtils {
    /**
     * The first install time in ms, 0 when the package is not found.
     */
    public static long getInstallTime(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }
}
