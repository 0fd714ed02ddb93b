package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's own settings. The time of a city's last network update is kept under its location key.
 */
public abstract class PreferenceUtils {
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("weather_settings", Context.MODE_PRIVATE);
    }

    private static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * The weather server's base URL: the "api_base_url" setting, else the default in res.
     */
    public static String getApiBaseUrl(Context context) {
        String url = getPrefs(context).getString("api_base_url", null);
        return TextUtils.isEmpty(url) ? context.getString(R.string.weather_api_base_url) : url;
    }

    /**
     * The time of the last network update of this location key, 0 if none.
     */
    public static long getLong(Context context, String locationKey) {
        return TextUtils.isEmpty(locationKey) ? 0 : getPrefs(context).getLong(locationKey, 0);
    }

    public static void setUpdated(Context context, String locationKey) {
        if (!TextUtils.isEmpty(locationKey)) {
            getPrefs(context).edit().putLong(locationKey, System.currentTimeMillis()).apply();
        }
    }

    /**
     * True when the last network update is at least the auto-refresh interval old, or never was.
     */
    public static boolean isUpdateDue(Context context, String locationKey) {
        return System.currentTimeMillis() - getLong(context, locationKey) >= getAutoRefreshInterval(context);
    }

    public static boolean isLocationSaved(Context context, String locationKey) {
        return getLong(context, locationKey) > 0;
    }

    /**
     * Milliseconds between automatic updates; 30 minutes by default.
     */
    public static int getAutoRefreshInterval(Context context) {
        return getPrefs(context).getInt("auto_refresh_interval", 1800000);
    }

    public static void setAutoRefreshInterval(Context context, int interval) {
        getPrefs(context).edit().putInt("auto_refresh_interval", interval).apply();
    }

    /**
     * Whether the weather service with its ongoing notification runs; on by default.
     */
    public static boolean isNotificationEnabled(Context context) {
        return getBoolean(context, "notification_enabled", true);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        putBoolean(context, "notification_enabled", enabled);
    }

    public static boolean isWeatherAlertsEnabled(Context context) {
        return getBoolean(context, "weather_alerts_enabled", true);
    }

    public static void setWeatherAlertsEnabled(Context context, boolean enabled) {
        putBoolean(context, "weather_alerts_enabled", enabled);
    }

    public static int getWidgetStyle(Context context, int defValue) {
        return getPrefs(context).getInt("widget_style", defValue);
    }

    public static void setWidgetStyle(Context context, int style) {
        getPrefs(context).edit().putInt("widget_style", style).apply();
    }

    /**
     * The widgets' city: its key, or the current-location city when useLocation is set.
     */
    public static void setWidgetLocation(Context context, String locationKey, boolean useLocation) {
        getPrefs(context).edit().putString("widget_city_key", locationKey)
                .putBoolean("widget_use_location", useLocation).apply();
    }

    public static String getCityKey(Context context) {
        return getPrefs(context).getString("widget_city_key", null);
    }

    public static boolean getSavedLocation(Context context) {
        return getBoolean(context, "widget_use_location", false);
    }

    /**
     * The city last shown on the main screen.
     */
    public static void saveLastLocation(Context context, String locationKey, String cityName) {
        getPrefs(context).edit().putString("last_location_key", locationKey)
                .putString("last_location_name", cityName).apply();
    }

    public static String getLastLocationKey(Context context) {
        return getPrefs(context).getString("last_location_key", null);
    }

    public static String getLastLocationName(Context context) {
        return getPrefs(context).getString("last_location_name", null);
    }

    public static boolean isGpsLocationAllowed(Context context) {
        return getBoolean(context, "gps_location_allowed", false);
    }

    public static void setGpsLocationAllowed(Context context, boolean allowed) {
        putBoolean(context, "gps_location_allowed", allowed);
    }

    public static boolean isGeoTipsShown(Context context) {
        return getBoolean(context, "geo_tips_shown", false);
    }

    public static void setGeoTipsShown(Context context, boolean shown) {
        putBoolean(context, "geo_tips_shown", shown);
    }

    public static boolean isSettingsDialogShown(Context context) {
        return getBoolean(context, "settings_dialog_shown", false);
    }

    public static void setSettingsDialogShown(Context context) {
        putBoolean(context, "settings_dialog_shown", true);
    }
}
