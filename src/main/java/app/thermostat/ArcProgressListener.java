package app.thermostat;

import com.pelnelio.scm.application.widget.SCMArcView;

import devicedetail.ThermostatDetail;

/**
 * The dial of the thermostat screen: the value set on it becomes the setpoint of the selected
 * mode (heat or cool).
 */
public final class ArcProgressListener implements SCMArcView.OnProgressChangeListener {
    public final AddThermostatFragment fragment;

    public ArcProgressListener(AddThermostatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(int progress) {
        ThermostatDetail detail = fragment.thermostatDetail;
        if (detail == null) {
            return;
        }
        detail.setpoint = progress;
        if (detail.heatOn) {
            fragment.heatSetpoint = progress;
        } else if (detail.coolOn) {
            fragment.coolSetpoint = progress;
        }
        detail.changed = true;
    }
}
