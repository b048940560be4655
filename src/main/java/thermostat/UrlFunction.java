/*
 * Checks that a response body can be built into a JsonObject and, if so, returns the body string
 * itself in ApiResult.Success. If that check throws, the exception goes with a fixed apology
 * message to AppHelpers.i, and that call's return value is returned instead.
 */
package thermostat;

import json.JsonObject;

import java.util.Objects;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class UrlFunction extends FunctionReferenceImpl implements Function1 {

  public UrlFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseGetUrlResponseData", "parseGetUrlResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object invoke(Object obj) {
    String responseBody = (String) obj;
    Preconditions.checkNotNullParameter(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.receiver;
    Objects.requireNonNull(thermostatParser);
    try {
      // Parsed only to make sure the body is valid JSON.
      new JsonObject(responseBody);
      // Callers receive the original string rather than the parsed object, so they must parse it
      // again to read any fields.
      return new ApiResult.Success<>(responseBody);
    } catch (Exception e) {
      return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
