package thermostat;

import cn.c_2;

import java.util.Objects;

import result.ApiResult;

import tl.l_2;

import ul.e_2;

import w.d;

/**
 * Returns the raw body as the payload. Only a body that fails to parse as a JSON object gives an
 * error.
 */
public final class UrlFunction extends e_2 implements l_2 {

  public UrlFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseGetUrlResponseData", "parseGetUrlResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      // Parsed only to make sure the body is valid JSON.
      new c_2(responseBody);
      // The parsed object is discarded, so callers receive the text unchanged.
      return new ApiResult.Success<>(responseBody);
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
