package unnamed;

import android.content.Context;

/**
 * Feature switches of the app, read from the remote values, each with the caller's default.
 */
public class FeatureFlags {

    public static boolean isCustomFontEnabled(Context context, boolean defValue) {
        return AppStateManager.getInstance().getBoolean("CUSTOM_FONT", defValue);
    }
}
