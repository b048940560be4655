package callbacks;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import app.thermostat.SelectThermostatFragment;

/**
 * The Honeywell token reply of the thermostat linking screen (kind 7): the linked thermostat is
 * opened (ADD_THERMOSTAT) with the token and the maker chosen.
 */
public final class PaperlessSetupFragment implements Observer<Object> {
    public final SelectThermostatFragment fragment;
    public final int kind;

    public PaperlessSetupFragment(SelectThermostatFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        fragment.hideProgress();
        JSONObject honeywell = new JSONObject();
        try {
            honeywell.put("accessToken", String.valueOf(value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString("DEVICE_DETAIL_HONEYWELL", honeywell.toString());
        if (fragment.getCallback() != null) {
            fragment.getCallback().onResult("ADD_THERMOSTAT", bundle);
        }
    }
}
