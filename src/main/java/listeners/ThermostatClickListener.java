package listeners;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.fonticon.FormField;
import app.thermostat.SelectThermostatFragment;

/**
 * The button of the thermostat linking screen (kind 5): once the code typed in is valid, a
 * Honeywell code is exchanged for the account's token; for the other makers the steps are shown
 * with the code.
 */
public final class ThermostatClickListener implements View.OnClickListener {
    public final SelectThermostatFragment fragment;
    public final int kind;

    public ThermostatClickListener(SelectThermostatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FormField pinField = fragment.pinDialog;
        if (pinField == null || !pinField.isValid()) {
            return;
        }
        String pin = pinField.getText();
        String deviceName = "";
        try {
            deviceName = new JSONObject(fragment.selectedThermostat != null ? fragment.selectedThermostat : "{}").optString("deviceName", "");
        } catch (JSONException ignored) {
            // An unreadable selection is treated as no maker named.
        }
        if (deviceName.contains("Honeywell")) {
            fragment.fetchHoneywellToken(pin);
        } else {
            fragment.setupDeviceInstructions(fragment.selectedThermostat, pin);
        }
    }
}
