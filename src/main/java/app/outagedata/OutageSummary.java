/*
 * Parses the outage map reply into two marker lists, their counts and the weather flag. fromJson
 * fills each list through readItems, tagging the entries by list. Only after that does it derive
 * the counts, because a missing count falls back to its list's size.
 */
package app.outagedata;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;
import outagedata.OutageResponse;

/**
 * The outage map's data (GET_OUTAGES): current and planned outages with their counts, and whether
 * the weather overlay can be shown.
 */
public final class OutageSummary {
    public ArrayList<OutageItem> currentOutages = new ArrayList<>();
    public ArrayList<OutageItem> plannedOutages = new ArrayList<>();
    public Integer currentCount = 0;
    public Integer plannedCount = 0;
    public Boolean isWeatherAvailable = Boolean.FALSE;

    /** One outage marker of the map. */
    public static final class OutageItem extends OutageResponse.OutageEntry {
    }

    /**
     * {"currentOutages":[…], "plannedOutages":[…], "currentCount", "plannedCount",
     * "isWeatherAvailable"}; a missing count is the length of its list.
     */
    public static OutageSummary fromJson(JsonObject json) {
        OutageSummary summary = new OutageSummary();
        // The lists must be read before the counts below, whose defaults are the list sizes. For
        // example, three current entries and no currentCount give a count of 3.
        readItems(json.optJsonArray("currentOutages"), summary.currentOutages, "CURRENT");
        readItems(json.optJsonArray("plannedOutages"), summary.plannedOutages, "PLANNED");
        summary.currentCount = json.optInt("currentCount", summary.currentOutages.size());
        summary.plannedCount = json.optInt("plannedCount", summary.plannedOutages.size());
        summary.isWeatherAvailable = json.optBoolean("isWeatherAvailable", false);
        return summary;
    }

    private static void readItems(JsonArray array, ArrayList<OutageItem> into, String type) {
        // An absent array leaves the list empty, so its count defaults to 0.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JsonObject item = array.optJsonObject(i);
            // Entries that are not objects are skipped and do not add to the default count.
            if (item == null) {
                continue;
            }
            // Missing fields get zero, false or empty text rather than null.
            OutageItem outage = new OutageItem();
            outage.latitude = item.optDouble("latitude", 0.0);
            outage.longitude = item.optDouble("longitude", 0.0);
            outage.zip = item.optString("zip", "");
            outage.status = item.optString("status", "");
            outage.severe = item.optBoolean("severe", false);
            outage.dateTime = item.optString("dateTime", "");
            outage.customersOut = item.optInt("customersOut", 0);
            outage.customersAffected = item.optInt("customersAffected", 0);
            outage.cause = item.optString("cause", "");
            outage.name = item.optString("name", "");
            outage.address = item.optString("address", "");
            // An entry's own type wins; otherwise it takes its list's tag, CURRENT or PLANNED.
            outage.type = item.optString("type", type);
            outage.color = item.optString("color", "");
            into.add(outage);
        }
    }
}
