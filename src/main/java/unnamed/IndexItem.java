package unnamed;

import org.json.JSONObject;

/**
 * One weather index (e.g. an outdoor activity rating) of a day; indexId names the index.
 */
public class IndexItem {
    private final String indexId;
    private final String name;
    private final double value;
    private final String category;

    IndexItem(JSONObject json) {
        indexId = json.optString("indexId");
        name = json.optString("name");
        value = json.optDouble("value", 0);
        category = json.optString("category");
    }

    public String getIndexId() {
        return indexId;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public String getCategory() {
        return category;
    }
}
