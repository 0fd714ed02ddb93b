package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept as text, as remote values arrive; the getters parse the text and fall back to the
 * default when it is missing or does not parse.
 */
public abstract class PrefsUtil {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        String value = getString(context, key, null);
        return value != null ? Boolean.parseBoolean(value.trim()) : defValue;
    }

    public static int getInt(Context context, String key, int defValue) {
        return (int) getLong(context, key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        String value = getString(context, key, null);
        try {
            return value != null ? Long.parseLong(value.trim()) : defValue;
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
