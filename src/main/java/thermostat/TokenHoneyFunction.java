package thermostat;

import java.util.Objects;

import result.ApiResult;

import tl.l_2;

import ul.e_2;

import w.d;

/**
 * Wraps the response body in a Success as it is.
 */
public final class TokenHoneyFunction extends e_2 implements l_2 {

  public TokenHoneyFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseGetTokenHoneyResponseData", "parseGetTokenHoneyResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      // The body is not inspected, so every non-null body counts as success, empty text included.
      return new ApiResult.Success<>(responseBody);
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
