/*
 * fromJson is the only writer: it reads five string keys and puts "" for any missing one. No
 * setters exist, so an instance does not change after parsing. Equality and hashing use only
 * referenceId and requestId.
 */
package app.model;

import java.util.Objects;

import json.JsonObject;

/** A submitted request as the tracking list shows it. */
public final class TrackRequestData {
    private String requestId = "";
    private String requestType = "";
    private String raisedOn = "";
    private String referenceId = "";
    private String status = "";

    /**
     * Each missing key leaves its field as "", so an empty object yields an entry whose five
     * getters all return "".
     */
    public static TrackRequestData fromJson(JsonObject json) {
        TrackRequestData data = new TrackRequestData();
        data.requestId = json.optString("RequestId", "");
        data.requestType = json.optString("RequestType", "");
        data.raisedOn = json.optString("RaisedOn", "");
        data.referenceId = json.optString("ReferenceId", "");
        data.status = json.optString("Status", "");
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRaisedOn() {
        return raisedOn;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Two entries with the same RequestId and ReferenceId compare equal even if one has Status
     * "Open" and the other "Closed", so a set keeps only the first.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof TrackRequestData && Objects.equals(((TrackRequestData) other).referenceId, referenceId)
                && Objects.equals(((TrackRequestData) other).requestId, requestId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal entries always share a hash.
        return Objects.hash(requestId, referenceId);
    }
}
