package app.thermostat;

import androidx.lifecycle.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.ActionEvent;
import app.observers2.BaseFragment;

/**
 * The linking screen's replies: kind 0 the makers' help links (GET_THERMOSTAT_URL, a JSON object
 * with HoneywellUrl, NestUrl and EcobeeUrl), after which the steps of the chosen maker are shown;
 * kind 1 a failed account request, shown as an error.
 */
public final class ThermostatObserver implements Observer<Object> {
    public final SelectThermostatFragment fragment;
    public final int kind;

    public ThermostatObserver(SelectThermostatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        fragment.hideProgress();
        if (kind == 0) {
            try {
                JSONObject urls = new JSONObject(String.valueOf(value));
                fragment.honeywellUrl = urls.optString("HoneywellUrl", "");
                fragment.nestUrl = urls.optString("NestUrl", "");
                fragment.ecobeeUrl = urls.optString("EcobeeUrl", "");
            } catch (JSONException ignored) {
                // Without readable links the steps are shown with empty links.
            }
            fragment.setupDeviceInstructions(fragment.selectedThermostat, "");
        } else if (value instanceof ActionEvent) {
            BaseFragment.showError$default(fragment, (ActionEvent) value, false, 2, null);
        }
    }
}
