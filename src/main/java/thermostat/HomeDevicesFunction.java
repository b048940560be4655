package thermostat;

import cn.a_2;
import cn.c_2;

import java.util.List;
import java.util.Objects;

import result.ApiResult;

import thermostatdata.HomeDevice;
import thermostatdata.HomeDevices;

import tl.l_2;

import ul.e_2;

import w.d;

/**
 * Builds a HomeDevices list from the body's "Table" array. Each element becomes one HomeDevice
 * with its ID, name and IsActive flag.
 */
public final class HomeDevicesFunction extends e_2 implements l_2 {

  public HomeDevicesFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseHomeDevicesResponseData", "parseHomeDevicesResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object d(Object obj) {
    String responseBody = (String) obj;
    d.v(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.r;
    Objects.requireNonNull(thermostatParser);
    try {
      c_2 homeDevicesResponse = new c_2(responseBody);
      a_2 tableArray = homeDevicesResponse.f("Table");
      HomeDevices thermostatDataList = new HomeDevices();
      // An empty Table still gives Success, with an empty device list.
      int size = tableArray.g();
      for (int i = 0; i < size; i++) {
        List<HomeDevice> list = thermostatDataList.devices;
        c_2 jsonObject = tableArray.j(i);
        d.u(jsonObject, "jsonArray.optJSONObject(i)");
        HomeDevice device = new HomeDevice();
        String optString = jsonObject.x("DeviceID", "");
        d.u(optString, "jsonObject.optString(\"DeviceID\")");
        device.deviceId = optString;
        String optString2 = jsonObject.x("DeviceName", "");
        d.u(optString2, "jsonObject.optString(\"DeviceName\")");
        device.deviceName = optString2;
        // The IsActive lookup passes false as its fallback.
        device.isActive = jsonObject.q("IsActive", false);
        list.add(device);
      }
      return new ApiResult.Success<>(thermostatDataList);
    } catch (Exception e) {
      return androidx.activity.e_2.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
