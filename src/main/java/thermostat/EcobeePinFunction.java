/*
 * Returns the raw response body, unparsed, as an ApiResult.Success when invoked with a
 * ThermostatResponseParser receiver. No JSON is read, so any string passed in, the empty one
 * included, comes back as-is.
 */
package thermostat;

import java.util.Objects;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class EcobeePinFunction extends FunctionReferenceImpl implements Function1 {

  public EcobeePinFunction(Object receiver) {
    // Records arity 1, the receiver, and the referenced parser method's name and signature.
    super(1, receiver, ThermostatResponseParser.class, "parseEcobeePinResponseData", "parseEcobeePinResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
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
