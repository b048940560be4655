/*
 * Parses a response body shaped as a JSON array into a locations object wrapped in
 * ApiResult.Success. Any exception is passed with a fixed apology message to AppHelpers.i, and
 * that call's return value becomes the result.
 */
package thermostat;

import json.JsonArray;
import json.JsonObject;

import com.google.gson.Gson;

import java.util.Objects;

import locations.HoneywellLocations;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class AllLocationsFunction extends FunctionReferenceImpl implements Function1 {

  public AllLocationsFunction(Object receiver) {
    // Binds this function to a ThermostatResponseParser receiver and records arity 1 plus the
    // parser method's name and signature; invoke holds the parsing body.
    super(1, receiver, ThermostatResponseParser.class, "parseHoneyWellAllLocationsData", "parseHoneyWellAllLocationsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object invoke(Object obj) {
    HoneywellLocations allLocation;
    String responseBody = (String) obj;
    Preconditions.checkNotNullParameter(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.receiver;
    Objects.requireNonNull(thermostatParser);
    try {
      JsonArray jsonarrtoken = new JsonArray(responseBody);
      // Only element 0 is read, so any later elements in the array are ignored.
      JsonObject jsonobject = jsonarrtoken.getJSONObject(0);
      Gson gson = new Gson();
      // The element is turned back into a string so that Gson can map its fields onto the
      // locations class.
      allLocation = gson.fromJson(jsonobject.toString(), HoneywellLocations.class);
    } catch (Exception e) {
      return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
    return new ApiResult.Success<>(allLocation);
  }
}
