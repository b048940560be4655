package thermostat;

import cn.c_2;

import java.util.Objects;

import result.ApiResult;

import thermostatdata.ThermostatState;

import tl.l_2;

import ul.e_2;

import w.d;

/**
 * Passes the body's "Table" array to ThermostatState.parse.
 */
public final class CheckStateFunction extends e_2 implements l_2 {

  public CheckStateFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseCheckStateResponseData", "parseCheckStateResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    ThermostatState thermostatData;
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      c_2 resJson = new c_2(responseBody);
      thermostatData = ThermostatState.parse(resJson.f("Table"));
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
    // Reached only when parsing finished without throwing.
    return new ApiResult.Success<>(thermostatData);
  }
}
