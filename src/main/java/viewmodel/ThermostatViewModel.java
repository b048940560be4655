/*
 * Publishes the replies of the smart thermostat requests to LiveData chosen by request tag.
 * refresh reads the selected account once and sends two requests through thermostatModule with one
 * shared parameter map. onResult then sorts each reply by its tag: the help link and the token are
 * stored as strings, and the saved devices become a list of ThermostatDetail. A location reply
 * fills both statusData and addressData, each as a one-element list, and a change reply is passed
 * on untyped. A failed token request goes to tokenErrorLiveData, and every other failure goes to
 * the shared errorLiveData.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import account.AccountViewModel;
import app.account.UtilityAccount;
import app.events.ActionEvent;
import devicedetail.ThermostatDetail;
import devicestatus.DeviceStatus;
import locations.HoneywellLocations;
import network.ApiClient;
import result.ApiResult;
import thermostat.ThermostatModule;
import thermostatdata.HomeDevice;
import thermostatdata.ThermostatState;
import utils.AccountManager;

/**
 * The smart thermostat screens' data: the device makers' help links (GET_THERMOSTAT_URL), the
 * Honeywell token obtained with the customer's code (GET_HONEYWELL_TOKEN_NET), the thermostats
 * saved for the account (GET_THERMOSTATE_IN_DB) and the status of the linked thermostat
 * (GET_ALL_LOCATION_HONEYWELL), and the result of a change (SET_HONEYWELL_THERMOSTAT).
 */
public final class ThermostatViewModel extends AccountViewModel {
    /**
     * Built with this view model, and refresh sends its requests through it.
     */
    public final ThermostatModule thermostatModule = new ThermostatModule(this);

    public final MutableLiveData<String> urlLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> tokenLiveData = new MutableLiveData<>();
    /**
     * Used only for failures of the token request, so that they stay apart from errorLiveData.
     */
    public final MutableLiveData<ActionEvent> tokenErrorLiveData = new MutableLiveData<>();
    /**
     * statusData and addressData are both set from the same location reply in onResult.
     */
    public final MutableLiveData<List<DeviceStatus>> statusData = new MutableLiveData<>();
    public final MutableLiveData<List<HoneywellLocations>> addressData = new MutableLiveData<>();
    public final MutableLiveData<List<ThermostatDetail>> settingsData = new MutableLiveData<>();
    /**
     * Holds the change reply exactly as received, with no cast.
     */
    public final MutableLiveData<Object> optionsData = new MutableLiveData<>();

    public ThermostatModule getThermostatModule() {
        return thermostatModule;
    }

    /** Reads again the thermostats saved for the account and the status of the linked one. */
    public void refresh() {
        UtilityAccount account = AccountManager.getSelectedAccount();
        HashMap<String, Object> params = new HashMap<>();
        // With no selected account, or one without a number, the requests carry "" instead of
        // null.
        params.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        // Both requests use the same map, and their replies arrive separately under their own
        // tags. Each fills its own LiveData, in whatever order the replies come back.
        ApiClient.request$default(thermostatModule, "SmartHome/GetThermostatInDB", "GET_THERMOSTATE_IN_DB", params, null, null, false, false, 0, null, false, 1016, null);
        ApiClient.request$default(thermostatModule, "HoneyWell/GetAllLocations", "GET_ALL_LOCATION_HONEYWELL", params, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void onResult(String tag, ApiResult<?> result) {
        // A null tag becomes "" because a switch on a null String throws a NullPointerException.
        // An empty tag matches no case and falls through to default.
        String requestTag = tag != null ? tag : "";
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "GET_THERMOSTAT_URL":
                    // The cast requires this tag's data to be a String; the same holds for the
                    // token below.
                    urlLiveData.setValue((String) data);
                    break;
                case "GET_HONEYWELL_TOKEN_NET":
                    tokenLiveData.setValue((String) data);
                    break;
                case "GET_THERMOSTATE_IN_DB": {
                    List<ThermostatDetail> details = new ArrayList<>();
                    // Each saved device keeps only its id, name and active flag. An empty device
                    // list still sets an empty list rather than leaving the old value.
                    for (HomeDevice device : ((ThermostatState) data).devices) {
                        ThermostatDetail detail = new ThermostatDetail();
                        detail.deviceId = device.deviceId;
                        detail.deviceName = device.deviceName;
                        detail.active = device.isActive;
                        details.add(detail);
                    }
                    settingsData.setValue(details);
                    break;
                }
                case "GET_ALL_LOCATION_HONEYWELL": {
                    HoneywellLocations location = (HoneywellLocations) data;
                    DeviceStatus status = new DeviceStatus();
                    status.items.addAll(location.devices);
                    // All devices of the location go into one DeviceStatus, so observers always
                    // receive a list of exactly one.
                    statusData.setValue(Collections.singletonList(status));
                    addressData.setValue(Collections.singletonList(location));
                    break;
                }
                case "SET_HONEYWELL_THERMOSTAT":
                    optionsData.setValue(data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            // The event keeps the original tag, which may be null, while the routing below
            // compares the non-null requestTag.
            ActionEvent event = new ActionEvent(tag, failure.message, failure.statusCode, failure.errorCode, failure.cause);
            if ("GET_HONEYWELL_TOKEN_NET".equals(requestTag)) {
                tokenErrorLiveData.setValue(event);
            } else {
                errorLiveData.setValue(event);
            }
        }
    }
}
