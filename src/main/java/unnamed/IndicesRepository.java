package unnamed;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The weather indices of a location key. Blocking: call it off the UI thread. The flags are those
 * of WeatherApi.load.
 */
public final class IndicesRepository {
    public static final IndicesRepository INSTANCE = new IndicesRepository();

    private IndicesRepository() {
    }

    /**
     * IndexItem items with this indexId, or all of them for a null indexId; empty when there is
     * neither an answer nor a cached copy.
     */
    public ArrayList fetchIndices(Context context, String locationKey, String indexId, boolean refresh, boolean persist) {
        Object json = WeatherApi.load(context, "indices", locationKey, "indices/" + WeatherApi.encode(String.valueOf(locationKey)), refresh, persist);
        ArrayList<IndexItem> list = new ArrayList<>();
        JSONArray array = json instanceof JSONArray ? (JSONArray) json : new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            IndexItem item = new IndexItem(array.optJSONObject(i));
            if (indexId == null || indexId.equals(item.getIndexId())) {
                list.add(item);
            }
        }
        return list;
    }
}
