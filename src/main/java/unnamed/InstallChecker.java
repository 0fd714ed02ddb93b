package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Finds the "PegaX-GAD" app (an app that fakes ad traffic) by its label among the installed apps.
 * isInstalled(Context) looks and remembers; isInstalled() gives what was found last. While it is
 * installed no ad is requested; shouldSkipAd tells whether the settings (CHECK_APP_GAD) also want
 * the splash ad skipped.
 */
public final class InstallChecker {
    public static final InstallChecker INSTANCE = new InstallChecker();
    private static final String LABEL = "PegaX-GAD";

    private volatile boolean installed;

    private InstallChecker() {
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isInstalled(Context context) {
        boolean found = false;
        try {
            PackageManager pm = context.getPackageManager();
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                if (LABEL.contentEquals(pm.getApplicationLabel(info))) {
                    found = true;
                    break;
                }
            }
        } catch (Throwable ignored) {
        }
        installed = found;
        return found;
    }

    public boolean shouldSkipAd() {
        return installed && AdConfig.checkAppGad;
    }
}
