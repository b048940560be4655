/*
 * Parses a tracking reply body into request rows. JsonObject.parse yields either a bare array or
 * an object whose "Table" array holds the rows, and each object row becomes a TrackRequestData
 * kept in reply order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import json.JsonArray;
import json.JsonObject;

/** The user's submitted requests, read from the tracking reply (an array, or Table of a DataSet). */
public final class TrackRequestResponse {
    private final List<TrackRequestData> requests = new ArrayList<>();

    public static TrackRequestResponse fromJson(String body) {
        TrackRequestResponse response = new TrackRequestResponse();
        Object parsed = JsonObject.parse(body);
        // Any other parse result, or an object without a "Table" array, leaves rows null, and the
        // response then holds no requests.
        JsonArray rows = parsed instanceof JsonArray ? (JsonArray) parsed
                : parsed instanceof JsonObject ? ((JsonObject) parsed).optJsonArray("Table") : null;
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JsonObject row = rows.optJsonObject(i);
                if (row != null) {
                    response.requests.add(TrackRequestData.fromJson(row));
                }
            }
        }
        return response;
    }

    public List<TrackRequestData> getRequests() {
        return requests;
    }
}
