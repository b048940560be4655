/*
 * Turns raw EV reply text into an ApiResult, choosing the reader by request tag. The vehicles tag
 * yields a list of Vehicle, and both station-search tags yield a list of ChargingStation. A null
 * or unknown tag goes to parseUnknown. parseBody hands each lambda the reply body, which is read
 * as a JSON object holding the list.
 */
package viewmodel;

import java.util.ArrayList;

import app.evmodel.ChargingStation;
import json.JsonArray;
import json.JsonObject;
import parser.ApiResponseParser;
import result.ApiResult;
import rf.Vehicle;

/**
 * Reads the EV replies: the customer's vehicles {"vehicles":[…]} and charging stations
 * {"stations":[{id, name, address, addressTwo, vicinity, distance, rate, rateUnit, currency,
 * latitude, longitude}]}.
 */
public final class EvChargingResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // A switch on a null String throws a NullPointerException, so a null tag has to be sent to
        // parseUnknown before the switch.
        if (requestTag == null) {
            return parseUnknown(statusCode, apiResponse, null);
        }
        switch (requestTag) {
            case "GET_ELECTRIC_VEHICLE":
                return parseBody(apiResponse, statusCode, body -> new ApiResult.Success<>(vehicles(new JsonObject((String) body))), requestTag);
            case "GET_GPS_CHARGING_STATION_SEARCH":
            // The GPS search and the city or zip search share one reply shape and parse the same
            // way. Only the tag, passed on with the result, tells the view model which LiveData to
            // fill.
            case "GET_CHARGING_STATION_SEARCH":
                return parseBody(apiResponse, statusCode, body -> new ApiResult.Success<>(stations(new JsonObject((String) body))), requestTag);
            default:
                return parseUnknown(statusCode, apiResponse, requestTag);
        }
    }

    private static ArrayList<Vehicle> vehicles(JsonObject json) {
        ArrayList<Vehicle> vehicles = new ArrayList<>();
        JsonArray array = json.optJsonArray("vehicles");
        // Checking for null in the loop condition means a reply without "vehicles" gives an empty
        // list, not a failure.
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObject item = array.optJsonObject(i);
            // Entries for which optJsonObject returns null are skipped, so the list can be shorter
            // than the array.
            if (item != null) {
                vehicles.add(Vehicle.fromJson(item));
            }
        }
        return vehicles;
    }

    private static ArrayList<ChargingStation> stations(JsonObject json) {
        ArrayList<ChargingStation> stations = new ArrayList<>();
        JsonArray array = json.optJsonArray("stations");
        for (int i = 0; array != null && i < array.length(); i++) {
            JsonObject item = array.optJsonObject(i);
            // For example, {"stations":[{"name":"A"}]} gives one station named A. Its other text
            // fields are "", its coordinates are 0.0 and selected is false. Entries that are not
            // objects are skipped.
            if (item == null) {
                continue;
            }
            ChargingStation station = new ChargingStation();
            station.id = item.optString("id", "");
            station.name = item.optString("name", "");
            station.address = item.optString("address", "");
            station.addressTwo = item.optString("addressTwo", "");
            station.vicinity = item.optString("vicinity", "");
            station.distance = item.optString("distance", "");
            station.rate = item.optString("rate", "");
            station.rateUnit = item.optString("rateUnit", "");
            station.currency = item.optString("currency", "");
            // A missing coordinate defaults to 0.0 rather than failing the parse.
            station.latitude = item.optDouble("latitude", 0.0);
            station.longitude = item.optDouble("longitude", 0.0);
            station.selected = item.optBoolean("selected", false);
            stations.add(station);
        }
        return stations;
    }
}
