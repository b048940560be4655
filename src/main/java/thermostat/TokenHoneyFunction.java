/*
 * Returns the raw response body untouched as ApiResult.Success. No parsing happens, so every
 * string it is given comes back unchanged.
 */
package thermostat;

import java.util.Objects;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class TokenHoneyFunction extends FunctionReferenceImpl implements Function1 {

  public TokenHoneyFunction(Object receiver) {
    // Records the parser receiver and the name and signature of the method this reference
    // represents.
    super(1, receiver, ThermostatResponseParser.class, "parseGetTokenHoneyResponseData", "parseGetTokenHoneyResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object invoke(Object obj) {
    String responseBody = (String) obj;
    Preconditions.checkNotNullParameter(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.receiver;
    Objects.requireNonNull(thermostatParser);
    try {
      return new ApiResult.Success<>(responseBody);
    } catch (Exception e) {
      return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
