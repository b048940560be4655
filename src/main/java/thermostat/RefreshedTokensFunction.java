/*
 * Reads access_token from a JSON-object response body and returns it as an ApiResult.Success. If
 * parsing throws, the exception goes with a fixed apology message to AppHelpers.i, and that call's
 * return value is returned instead.
 */
package thermostat;

import json.JsonObject;

import java.util.Objects;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class RefreshedTokensFunction extends FunctionReferenceImpl implements Function1 {

  public RefreshedTokensFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseHoneyWellRefreshedTokens", "parseHoneyWellRefreshedTokens(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object invoke(Object obj) {
    String responseBody = (String) obj;
    Preconditions.checkNotNullParameter(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.receiver;
    Objects.requireNonNull(thermostatParser);
    try {
      JsonObject tokenObj = new JsonObject(responseBody);
      // This key is snake_case, unlike the PascalCase keys the other parsers read. With "" passed
      // as the fallback, a body without this key still yields Success("") rather than an error.
      String accessToken = tokenObj.optString("access_token", "");
      return new ApiResult.Success<>(accessToken);
    } catch (Exception e) {
      return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
