/*
 * Parses the "meters" array of a usage reply into a list of meter records, each holding the
 * number, display name and service type as plain strings.
 */
package com.pelnelio.scm.module.usage.model;

import java.util.ArrayList;

import json.JsonArray;
import json.JsonObject;

/** A meter of the account (GET_USAGE_METER): its number and the name shown for it. */
public final class UsageMeterData {
    public String meterNumber = "";
    public String meterName = "";
    public String serviceType = "";

    public String getMeterNumber() {
        return meterNumber;
    }

    public String getMeterName() {
        return meterName;
    }

    /** {"meters":[{"meterNumber","meterName","serviceType"}]}. */
    public static ArrayList<UsageMeterData> listFromJson(JsonObject json) {
        ArrayList<UsageMeterData> meters = new ArrayList<>();
        JsonArray array = json.optJsonArray("meters");
        // A missing "meters" array gives an empty list, and entries that are not objects are
        // skipped, so the list may be shorter than the array.
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObject item = array.optJsonObject(i);
            if (item == null) {
                continue;
            }
            UsageMeterData meter = new UsageMeterData();
            meter.meterNumber = item.optString("meterNumber", "");
            // With no "meterName", the name falls back to the number already read, so
            // {"meterNumber":"42"} gives meterName "42"; the number must be read first for this to
            // work.
            meter.meterName = item.optString("meterName", meter.meterNumber);
            meter.serviceType = item.optString("serviceType", "");
            meters.add(meter);
        }
        return meters;
    }
}
