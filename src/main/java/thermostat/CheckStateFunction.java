/*
 * Reads the Table array from a JSON-object response body, hands it to ThermostatState.parse and
 * wraps the result in ApiResult.Success. An exception from either step goes to AppHelpers.i with a
 * fixed apology message, and that call's return value is returned instead.
 */
package thermostat;

import json.JsonObject;

import java.util.Objects;

import result.ApiResult;

import thermostatdata.ThermostatState;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class CheckStateFunction extends FunctionReferenceImpl implements Function1 {

  public CheckStateFunction(Object receiver) {
    // Records the receiver and the name and signature of the parser method this function stands
    // for.
    super(1, receiver, ThermostatResponseParser.class, "parseCheckStateResponseData", "parseCheckStateResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object invoke(Object obj) {
    ThermostatState thermostatData;
    String responseBody = (String) obj;
    Preconditions.checkNotNullParameter(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.receiver;
    // The receiver is only null-checked; the body never uses it.
    Objects.requireNonNull(thermostatParser);
    try {
      JsonObject resJson = new JsonObject(responseBody);
      thermostatData = ThermostatState.parse(resJson.getJSONArray("Table"));
    } catch (Exception e) {
      return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
    return new ApiResult.Success<>(thermostatData);
  }
}
