/*
 * Turns a JSON-object response body into a HomeDevices list. Each entry of its Table array becomes
 * one HomeDevice carrying DeviceID, DeviceName and IsActive, appended in array order. The filled
 * HomeDevices is returned in ApiResult.Success even when Table has no entries. Any exception
 * during parsing is passed with a fixed apology message to AppHelpers.i, and that call's return
 * value is returned instead.
 */
package thermostat;

import json.JsonArray;
import json.JsonObject;

import java.util.List;
import java.util.Objects;

import result.ApiResult;

import thermostatdata.HomeDevice;
import thermostatdata.HomeDevices;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.Preconditions;

public final class HomeDevicesFunction extends FunctionReferenceImpl implements Function1 {

  public HomeDevicesFunction(Object receiver) {
    super(1, receiver, ThermostatResponseParser.class, "parseHomeDevicesResponseData", "parseHomeDevicesResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
  }

  @Override
  public Object invoke(Object obj) {
    String responseBody = (String) obj;
    Preconditions.checkNotNullParameter(responseBody, "p0");
    ThermostatResponseParser thermostatParser = (ThermostatResponseParser) this.receiver;
    Objects.requireNonNull(thermostatParser);
    try {
      JsonObject homeDevicesResponse = new JsonObject(responseBody);
      JsonArray tableArray = homeDevicesResponse.getJSONArray("Table");
      HomeDevices thermostatDataList = new HomeDevices();
      // The length is read once before the loop. For a Table of three objects the loop runs for i
      // = 0, 1 and 2, and devices ends with three entries in that order.
      int size = tableArray.length();
      for (int i = 0; i < size; i++) {
        List<HomeDevice> list = thermostatDataList.devices;
        JsonObject jsonObject = tableArray.optJSONObject(i);
        Preconditions.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
        HomeDevice device = new HomeDevice();
        // The second arguments, "" here and false for IsActive, are the fallbacks passed for
        // absent keys, so an incomplete entry still yields a device.
        String optString = jsonObject.optString("DeviceID", "");
        Preconditions.checkNotNullExpressionValue(optString, "jsonObject.optString(\"DeviceID\")");
        device.deviceId = optString;
        String optString2 = jsonObject.optString("DeviceName", "");
        Preconditions.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"DeviceName\")");
        device.deviceName = optString2;
        device.isActive = jsonObject.optBoolean("IsActive", false);
        // Devices are added to the list that HomeDevices already owns rather than to a new list.
        list.add(device);
      }
      return new ApiResult.Success<>(thermostatDataList);
    } catch (Exception e) {
      return androidx.activity.AppHelpers.i(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }
  }
}
