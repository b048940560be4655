package thermostat;

import cn.c_2;

import java.util.Objects;

import result.ApiResult;

import tl.l_2;

import ul.e_2;

import w.d;

/**
 * Parses a JSON object body and returns only its access_token value as a String payload.
 */
public final class RefreshedTokensFunction extends e_2 implements l_2 {

  public RefreshedTokensFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseHoneyWellRefreshedTokens", "parseHoneyWellRefreshedTokens(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      c_2 tokenObj = new c_2(responseBody);
      // No other fields of the token response are read.
      String accessToken = tokenObj.x("access_token", "");
      return new ApiResult.Success<>(accessToken);
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
