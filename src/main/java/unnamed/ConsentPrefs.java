package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Device-side consent settings: whether this device skips the consent request, and the consent
 * version whose form was last forced.
 */
public abstract class ConsentPrefs {
    private static final String KEY_REQUEST_DISABLED = "request_disabled";
    private static final String KEY_CONSENT_VERSION = "consent_version";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);
    }

    public static boolean isRequestDisabled(Context context) {
        return prefs(context).getBoolean(KEY_REQUEST_DISABLED, false);
    }

    public static int getConsentVersion(Context context, int defValue) {
        return prefs(context).getInt(KEY_CONSENT_VERSION, defValue);
    }

    public static void setConsentVersion(Context context, int version) {
        prefs(context).edit().putInt(KEY_CONSENT_VERSION, version).apply();
    }
}
