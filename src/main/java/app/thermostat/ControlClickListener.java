package app.thermostat;

import android.view.View;

import devicedetail.ThermostatDetail;

/**
 * The power button (kind 0) and the fan card (kind 1) of the thermostat screen: each switches its
 * setting and redraws the controls.
 */
public final class ControlClickListener implements View.OnClickListener {
    public final AddThermostatFragment fragment;
    public final int kind;

    public ControlClickListener(AddThermostatFragment fragment, int kind) {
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
            detail.powerOn = !detail.powerOn;
        } else {
            detail.fanOn = !detail.fanOn;
        }
        detail.changed = true;
        fragment.updateDeviceState();
    }
}
