/*
 * Interprets a JSON-object body that carries a Status flag. Status "1" yields an ApiResult.Success
 * carrying Message; any other value yields an ApiResult.Error with the apology text. The parser
 * dispatches this function through handleStatusResponse rather than handleResponse.
 */
package thermostat;

import json.JsonObject;

import java.util.Objects;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class SetThermostatFunction extends FunctionReferenceImpl implements Function1 {

  public SetThermostatFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseSetThermostatData", "parseSetThermostatData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object invoke(Object obj) {
    String responseBody = (String) obj;
    Preconditions.checkNotNullParameter(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.receiver;
    Objects.requireNonNull(thermostatParser);
    try {
      JsonObject messageResponse = new JsonObject(responseBody);
      // Status is compared as a string. {"Status":"1","Message":"Saved"} gives Success("Saved"),
      // while "0" or a missing Status falls to the "" fallback and gives Error.
      if (Preconditions.areEqual(messageResponse.optString("Status", ""), "1")) {
        String message = messageResponse.optString("Message", "");
        return new ApiResult.Success<>(message);
      } else {
        return new ApiResult.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }
    } catch (Exception e) {
      return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
