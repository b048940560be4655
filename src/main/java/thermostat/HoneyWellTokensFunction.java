package thermostat;

import cn.a_2;
import cn.c_2;

import java.util.Objects;

import result.ApiResult;

import thermostatdata.HoneywellTokens;

import tl.l_2;

import ul.e_2;

import app.util.StringUtils;

import w.d;

/**
 * Reads saved tokens from a JSON array body, using only its first element.
 */
public final class HoneyWellTokensFunction extends e_2 implements l_2 {

  public HoneyWellTokensFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseHoneyWellTokensData", "parseHoneyWellTokensData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      a_2 tokenArray = new a_2(responseBody);
      // Elements after index 0 are ignored.
      c_2 tokenObj = tokenArray.c(0);
      HoneywellTokens tokenInfo = new HoneywellTokens();
      // Of the fields read, only the normalized RefreshToken is stored in the result.
      tokenInfo.refreshToken = StringUtils.normalize(tokenObj.x("RefreshToken", ""));
      StringUtils.normalize(tokenObj.x("AccessToken", ""));
      StringUtils.normalize(tokenObj.x("LoginToken", ""));
      return new ApiResult.Success<>(tokenInfo);
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
