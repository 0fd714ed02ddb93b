package androidx.appcompat.app;

import unnamed.AppStateManager;
import unnamed.PrefsUtil;

/**
 * The link between consent and ads: the remote A/B values and the stored settings that every ad
 * screen reads. A remote value wins over the caller's default; getConfig reads the settings kept
 * on the device.
 */
public class AbTestingActivity extends GdprActivity {

    public boolean getAbTesting(String key, boolean defValue) {
        return AppStateManager.getInstance().getBoolean(key, defValue);
    }

    public int getAbTesting(String key, int defValue) {
        return AppStateManager.getInstance().getInt(key, defValue);
    }

    public long getAbTesting(String key, long defValue) {
        return AppStateManager.getInstance().getLong(key, defValue);
    }

    public String getAbTesting(String key, String defValue) {
        return AppStateManager.getInstance().getString(key, defValue);
    }

    public String getConfig(String key, String defValue) {
        return PrefsUtil.getString(this, key, defValue);
    }

    /**
     * True once the remote values are active, so that readers of getAbTesting see them.
     */
    public boolean isRemoteConfigActivated() {
        return AppStateManager.getInstance().isRemoteConfigActivated();
    }

    /**
     * Medium native layouts instead of native banners for the adaptive native ads.
     */
    public boolean isNativeMedium() {
        return getAbTesting("NATIVE_MEDIUM", false);
    }
}
