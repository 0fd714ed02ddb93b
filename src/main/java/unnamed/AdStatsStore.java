/*
 * Keeps one shared instance whose counts live in the ad_stats preferences, one int per kind, unit
 * and day. A key never written reads as 0, which is how a new day starts at zero.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts of clicks and impressions per ad unit for the current day, kept in the preferences; a
 * new day starts from zero.
 */
public final class AdStatsStore {
    private static final AdStatsStore INSTANCE = new AdStatsStore();

    private AdStatsStore() {
    }

    public static AdStatsStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("ad_stats", Context.MODE_PRIVATE);
    }

    /**
     * Joins the kind, today's date as eight yyyyMMdd digits in the default time zone, and the unit
     * id with underscores, as in click_<day>_unit. Locale.US keeps the digits ASCII.
     */
    private static String key(String kind, String unitId) {
        return kind + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_" + unitId;
    }

    public AdStatsRecord get(Context context, String unitId) {
        return new AdStatsRecord(getClickCount(context, unitId), getImpressionCount(context, unitId));
    }

    public int getClickCount(Context context, String unitId) {
        return prefs(context).getInt(key("click", unitId), 0);
    }

    public int getImpressionCount(Context context, String unitId) {
        return prefs(context).getInt(key("imp", unitId), 0);
    }

    /**
     * Replaces the stored count rather than adding to it; apply writes in the background.
     */
    public void setClickCount(Context context, String unitId, int count) {
        prefs(context).edit().putInt(key("click", unitId), count).apply();
    }

    public void setImpressionCount(Context context, String unitId, int count) {
        prefs(context).edit().putInt(key("imp", unitId), count).apply();
    }
}
