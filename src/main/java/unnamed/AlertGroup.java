/*
 * Builds an alert group from its JSON object once, in the constructor, copying each entry of areas
 * into an AlertsArea.
 */
package unnamed;

import com.talletra.accurate.weatherforecast.model.AlertsArea;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One weather alert with the areas that it covers.
 */
public class AlertGroup {
    private final String title;
    private final String subtitle;
    private final ArrayList<AlertsArea> areas = new ArrayList<>();

    AlertGroup(JSONObject json) {
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        JSONArray array = json.optJSONArray("areas");
        // The null check in the loop condition makes a missing areas array give an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            AlertsArea area = new AlertsArea();
            area.setTitle(item.optString("title"));
            area.setDescription(item.optString("description"));
            area.setAreaId(item.optString("areaId"));
            area.setSeverity(item.optString("severity"));
            area.setUrl(item.optString("url"));
            // Missing times read as 0 and missing text as the empty string, but an absent time
            // zone stays null because of the null fallback.
            area.setStartTime(item.optLong("startTime"));
            area.setEndTime(item.optLong("endTime"));
            area.setStartTimeZone(item.optString("startTimeZone", null));
            area.setEndTimeZone(item.optString("endTimeZone", null));
            areas.add(area);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the group's own list, so a caller's changes show in the group.
     */
    public ArrayList<AlertsArea> getAreas() {
        return areas;
    }
}
