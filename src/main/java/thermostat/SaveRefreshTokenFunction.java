/*
 * Hands the raw response body back unchanged in ApiResult.Success when invoked. Nothing is parsed,
 * so the content of the body does not affect the outcome.
 */
package thermostat;

import java.util.Objects;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class SaveRefreshTokenFunction extends FunctionReferenceImpl implements Function1 {

  public SaveRefreshTokenFunction(Object receiver) {
    // Records the ThermostatResponseParser receiver plus the name and signature of the parser
    // method this object stands for.
    super(1, receiver, ThermostatResponseParser.class, "parseSaveRefreshTokenResponseData", "parseSaveRefreshTokenResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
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
