/*
 * Handles two thermostat buttons, told apart by kind. Kind 0 switches the shown thermostat to
 * heating and puts the stored heat setpoint back on the dial. Kind 1 builds the SetThermostat
 * request from the detail's flags and the fragment's two setpoints, then sends it through the view
 * model's thermostat module.
 */
package app.thermostat;

import android.view.View;

import java.util.HashMap;

import devicedetail.ThermostatDetail;
import network.ApiClient;

/**
 * The heat card (kind 0), which selects heating with the heat setpoint, and the save button
 * (kind 1), which sends the mode, setpoints and fan setting to the thermostat.
 */
public final class ThermostatActionListener implements View.OnClickListener {
    public final AddThermostatFragment fragment;
    public final int kind;

    public ThermostatActionListener(AddThermostatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ThermostatDetail detail = fragment.thermostatDetail;
        if (detail == null) {
            return;
        }
        if (kind == 0) {
            if (!detail.powerOn) {
                return;
            }
            detail.heatOn = true;
            detail.coolOn = false;
            detail.ecoOn = false;
            // The dial takes the last heat setpoint kept on the fragment, so choosing heat again
            // brings back the value set earlier.
            detail.setpoint = fragment.heatSetpoint;
            detail.changed = true;
            fragment.updateDeviceState();
            return;
        }
        // The mode is picked in order: power off wins, then heat, then cool, then eco. With the
        // power on and all three flags false, the mode is Auto.
        String mode = !detail.powerOn ? "Off" : detail.heatOn ? "Heat" : detail.coolOn ? "Cool" : detail.ecoOn ? "Eco" : "Auto";
        String fanMode = detail.fanOnMode ? "On" : detail.fanCirculate ? "Circulate" : "Auto";
        HashMap<String, Object> params = new HashMap<>();
        params.put("DeviceID", detail.deviceId);
        params.put("LocationID", fragment.honeywellDetail != null ? fragment.honeywellDetail.locationId : "");
        params.put("Mode", mode);
        params.put("HeatSetpoint", String.valueOf(fragment.heatSetpoint));
        params.put("CoolSetpoint", String.valueOf(fragment.coolSetpoint));
        params.put("FanMode", fanMode);
        fragment.showProgress();
        ApiClient.request$default(fragment.viewModel.getThermostatModule(), "HoneyWell/SetThermostat", "SET_HONEYWELL_THERMOSTAT",
                params, null, null, false, false, 0, null, false, 1016, null);
        detail.changed = false;
    }
}
