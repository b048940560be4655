package thermostat;

import java.util.Objects;

import result.ApiResult;

import tl.l_2;

import ul.e_2;

import w.d;

/**
 * Passes the response body through unchanged as a Success payload.
 */
public final class EcobeePinFunction extends e_2 implements l_2 {

  public EcobeePinFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseEcobeePinResponseData", "parseEcobeePinResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      // No parsing happens, so any non-null body succeeds, including an empty one.
      return new ApiResult.Success<>(responseBody);
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
