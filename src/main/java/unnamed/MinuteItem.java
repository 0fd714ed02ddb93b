package unnamed;

import org.json.JSONObject;

/**
 * One minute of the minute-cast. A placeholder made by createEmpty has no time (0).
 */
public class MinuteItem {
    private final long epochTime;
    private final String timeZone;
    private final int iconCode;
    private final String phrase;

    private MinuteItem(long epochTime, String timeZone, int iconCode, String phrase) {
        this.epochTime = epochTime;
        this.timeZone = timeZone;
        this.iconCode = iconCode;
        this.phrase = phrase;
    }

    MinuteItem(JSONObject json) {
        this(json.optLong("epochTime"), json.optString("timeZone", null), json.optInt("iconCode"), json.optString("phrase"));
    }

    /**
     * A placeholder slot for the list; index is its position, which the slot does not need.
     */
    public static MinuteItem createEmpty(int index) {
        return new MinuteItem(0, null, 0, "");
    }

    public long getEpochTime() {
        return epochTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getIconCode() {
        return iconCode;
    }

    public String getPhrase() {
        return phrase;
    }
}
