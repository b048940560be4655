package thermostat;

import cn.a_2;
import cn.c_2;

import com.google.gson.Gson;

import java.util.Objects;

import locations.HoneywellLocations;

import result.ApiResult;

import tl.l_2;

import ul.e_2;

import w.d;

/**
 * Maps the first element of a JSON array body onto HoneywellLocations with Gson.
 */
public final class AllLocationsFunction extends e_2 implements l_2 {

  public AllLocationsFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseHoneyWellAllLocationsData", "parseHoneyWellAllLocationsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    HoneywellLocations allLocation;
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      a_2 jsonarrtoken = new a_2(responseBody);
      // Elements after the first are ignored.
      c_2 jsonobject = jsonarrtoken.c(0);
      Gson gson = new Gson();
      // Gson matches JSON keys to HoneywellLocations fields by name. Unmatched keys are skipped
      // and absent fields keep their defaults.
      allLocation = gson.fromJson(jsonobject.toString(), HoneywellLocations.class);
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
    return new ApiResult.Success<>(allLocation);
  }
}
