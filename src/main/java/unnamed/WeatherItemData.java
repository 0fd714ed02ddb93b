package unnamed;

import java.util.ArrayList;

/**
 * The entries of one forecast strip (WeatherItemView) and how they read: days, hours, or the
 * precipitation chances of hours.
 */
public class WeatherItemData {
    public static final int DAILY = 0;
    public static final int HOURLY = 1;
    public static final int PRECIPITATION = 2;

    private final int kind;
    private final ArrayList<?> items;

    public WeatherItemData(int kind, ArrayList<?> items) {
        this.kind = kind;
        this.items = items != null ? items : new ArrayList<>();
    }

    public int getKind() {
        return kind;
    }

    public ArrayList<?> getItems() {
        return items;
    }

    /**
     * Daily strips open the daily screens, the others the hourly ones.
     */
    public boolean isDaily() {
        return kind == DAILY;
    }
}
