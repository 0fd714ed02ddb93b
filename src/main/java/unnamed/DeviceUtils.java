package unnamed;

import android.os.Build;

/**
 * Launcher quirks by device maker, for the widget screen's pin requests.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Makers whose launchers drop a pin request unless the user grants the app a home-screen
     * permission of their own.
     */
    public static boolean isPinLimited() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Makers whose launchers accept a pin request without ever placing the widget or confirming.
     */
    public static boolean isPinUnconfirmed() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
