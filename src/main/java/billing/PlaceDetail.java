/*
 * Turns a place-detail JSON reply into an Address that also carries coordinates.
 */
package billing;

import json.JsonObject;

/** The address of a chosen place (GET_PLACE_DETAIL). */
public final class PlaceDetail extends Address {
    public double latitude;
    public double longitude;

    public static PlaceDetail fromJson(JsonObject json) {
        PlaceDetail detail = new PlaceDetail();
        // The street line falls back to formatted_address when street is absent, then to an empty
        // string. Missing coordinates become 0.0.
        detail.addressLine1 = json.optString("street", json.optString("formatted_address", ""));
        detail.city = json.optString("city", "");
        detail.state = json.optString("state", "");
        detail.zipCode = json.optString("zipCode", "");
        detail.latitude = json.optDouble("latitude", 0.0d);
        detail.longitude = json.optDouble("longitude", 0.0d);
        return detail;
    }
}
