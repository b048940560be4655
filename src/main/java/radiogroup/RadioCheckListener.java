/*
 * Turns a fan-mode radio check into the three fan flags on the thermostat detail that the fragment
 * holds.
 */
package radiogroup;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

import app.thermostat.AddThermostatFragment;
import devicedetail.ThermostatDetail;

/**
 * The fan mode buttons of the thermostat screen (kind 7): On, Auto or Circulate.
 */
public final class RadioCheckListener implements FlexBoxRadioGroup.OnCheckedChangeListener {
    public final AddThermostatFragment fragment;
    public final int kind;

    public RadioCheckListener(AddThermostatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(FlexBoxRadioGroup group, int checkedId) {
        ThermostatDetail detail = fragment.thermostatDetail;
        // With no detail loaded, the check is dropped and nothing is marked as changed.
        if (detail == null) {
            return;
        }
        // Each flag is compared with one button id, so at most one is true; an id that matches
        // none, such as a cleared group, sets all three false.
        detail.fanOnMode = checkedId == R.id.rbOn;
        detail.fanAuto = checkedId == R.id.rbAuto;
        detail.fanCirculate = checkedId == R.id.rbCirculate;
        // This is set on every callback that gets this far, whichever button was checked.
        detail.changed = true;
    }
}
