package model;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;

/**
 * A meter's usage (IL-CX_057, GetUsage): its unit, the monthly readings of the last year
 * (readings), this year's and last year's months to compare (currentUsage, previousUsage), every
 * reading known (allReadings) and the summary of the period.
 */
public final class UsageData {
    public String unit = "";
    public ArrayList<UsageReading> readings = new ArrayList<>();
    public ArrayList<UsageReading> currentUsage = new ArrayList<>();
    public ArrayList<UsageReading> previousUsage = new ArrayList<>();
    public ArrayList<UsageReading> allReadings = new ArrayList<>();
    public UsageSummary summary;

    /** One month's reading: its date ("yyyy-MM-dd"), the usage in the meter's unit and its cost. */
    public static final class UsageReading {
        public String date = "";
        public double usage;
        public double cost;
    }

    /**
     * The KPI months (this month, last month, the same month last year; each matched to a reading
     * by date), the monthly average and the highest month.
     */
    public static final class UsageSummary {
        public ArrayList<UsageReading> items = new ArrayList<>();
        public Double monthlyAverage;
        public Double highest;
    }

    public static UsageData fromJson(JsonObject json) {
        UsageData data = new UsageData();
        data.unit = json.optString("unit", "");
        readAll(json.optJsonArray("readings"), data.readings);
        readAll(json.optJsonArray("currentUsage"), data.currentUsage);
        readAll(json.optJsonArray("previousUsage"), data.previousUsage);
        readAll(json.optJsonArray("allReadings"), data.allReadings);
        if (data.allReadings.isEmpty()) {
            data.allReadings.addAll(data.readings);
        }
        JsonObject summary = json.optJsonObject("summary");
        if (summary != null) {
            data.summary = new UsageSummary();
            readAll(summary.optJsonArray("items"), data.summary.items);
            data.summary.monthlyAverage = summary.optDouble("monthlyAverage", 0.0);
            data.summary.highest = summary.optDouble("highest", 0.0);
        }
        return data;
    }

    private static void readAll(JsonArray array, ArrayList<UsageReading> into) {
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObject item = array.optJsonObject(i);
            if (item == null) {
                continue;
            }
            UsageReading reading = new UsageReading();
            reading.date = item.optString("date", "");
            reading.usage = item.optDouble("usage", 0.0);
            reading.cost = item.optDouble("cost", 0.0);
            into.add(reading);
        }
    }
}
