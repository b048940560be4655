/*
 * Turns on eco mode for the thermostat shown by the fragment when the eco card is tapped,
 * switching heat and cool off and redrawing the controls.
 */
package app.thermostat;

import android.view.View;

import devicedetail.ThermostatDetail;

/**
 * The eco card of the thermostat screen: selects eco mode (cooling and heating off).
 */
public final class EcoClickListener implements View.OnClickListener {
    public final AddThermostatFragment fragment;
    public final int kind;

    public EcoClickListener(AddThermostatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ThermostatDetail detail = fragment.thermostatDetail;
        // With no detail loaded, or with the power off, a tap leaves every setting as it was.
        if (detail == null || !detail.powerOn) {
            return;
        }
        detail.ecoOn = true;
        detail.coolOn = false;
        detail.heatOn = false;
        detail.changed = true;
        fragment.updateDeviceState();
    }
}
