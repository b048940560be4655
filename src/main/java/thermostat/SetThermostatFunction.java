package thermostat;

import cn.c_2;

import java.util.Objects;

import result.ApiResult;

import tl.l_2;

import ul.e_2;

import w.d;

/**
 * Result parser for setting a thermostat.
 */
public final class SetThermostatFunction extends e_2 implements l_2 {

  public SetThermostatFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseSetThermostatData", "parseSetThermostatData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      c_2 messageResponse = new c_2(responseBody);
      // Success requires Status to equal the string "1". Any other value gives the fixed
      // unavailable error.
      if (d.l(messageResponse.x("Status", ""), "1")) {
        String message = messageResponse.x("Message", "");
        // The payload is the Message text, not the whole body.
        return new ApiResult.Success<>(message);
      } else {
        return new ApiResult.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
      }
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
