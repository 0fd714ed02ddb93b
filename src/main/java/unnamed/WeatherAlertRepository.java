package unnamed;

import android.content.Context;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The weather alerts of a location key. Blocking: call it off the UI thread. The flags are those
 * of WeatherApi.load.
 */
public final class WeatherAlertRepository {
    public static final WeatherAlertRepository instance = new WeatherAlertRepository();

    private WeatherAlertRepository() {
    }

    /**
     * AlertGroup items; empty when there are no alerts, nor an answer or a cached copy.
     */
    public ArrayList fetchAlerts(Context context, String locationKey, boolean refresh, boolean persist) {
        Object json = WeatherApi.load(context, "alerts", locationKey, "alerts/" + WeatherApi.encode(String.valueOf(locationKey)), refresh, persist);
        ArrayList<AlertGroup> list = new ArrayList<>();
        JSONArray array = json instanceof JSONArray ? (JSONArray) json : new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            list.add(new AlertGroup(array.optJSONObject(i)));
        }
        return list;
    }

    /**
     * The areas of all alerts in one list, as AlertsArea.
     */
    public ArrayList load(Context context, String locationKey, boolean refresh, boolean persist) {
        ArrayList list = new ArrayList();
        for (Object group : fetchAlerts(context, locationKey, refresh, persist)) {
            list.addAll(((AlertGroup) group).getAreas());
        }
        return list;
    }
}
