/*
 * Parses a response body shaped as a JSON array and builds a token holder from its first element,
 * storing the RefreshToken value after StringUtils.normalize. The holder is returned in
 * ApiResult.Success. Any exception during parsing goes with a fixed apology message to
 * AppHelpers.i, and that call's return value is returned instead.
 */
package thermostat;

import json.JsonArray;
import json.JsonObject;

import java.util.Objects;

import result.ApiResult;

import thermostatdata.HoneywellTokens;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.StringUtils;

import app.util.Preconditions;

public final class HoneyWellTokensFunction extends FunctionReferenceImpl implements Function1 {

  public HoneyWellTokensFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseHoneyWellTokensData", "parseHoneyWellTokensData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object invoke(Object obj) {
    String responseBody = (String) obj;
    Preconditions.checkNotNullParameter(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.receiver;
    Objects.requireNonNull(thermostatParser);
    try {
      JsonArray tokenArray = new JsonArray(responseBody);
      // Only element 0 is read, so later elements are ignored.
      JsonObject tokenObj = tokenArray.getJSONObject(0);
      HoneywellTokens tokenInfo = new HoneywellTokens();
      // refreshToken is the only field assigned on the holder in this method.
      tokenInfo.refreshToken = StringUtils.normalize(tokenObj.optString("RefreshToken", ""));
      StringUtils.normalize(tokenObj.optString("AccessToken", ""));
      StringUtils.normalize(tokenObj.optString("LoginToken", ""));
      return new ApiResult.Success<>(tokenInfo);
    } catch (Exception e) {
      return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
