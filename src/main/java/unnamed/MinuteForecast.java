package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The minute-cast for a position: a one-line summary and the minutes, in time order.
 */
public class MinuteForecast {
    private final String summary;
    private final ArrayList<MinuteItem> items = new ArrayList<>();

    MinuteForecast(JSONObject json) {
        summary = json.optString("summary");
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new MinuteItem(array.optJSONObject(i)));
        }
    }

    public String getSummary() {
        return summary;
    }

    public ArrayList<MinuteItem> getItems() {
        return items;
    }
}
