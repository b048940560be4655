package thermostatdata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The thermostats saved in the database for the account (GET_THERMOSTATE_IN_DB "Table" rows).
 * A device is linked when its row is present; isActive tells whether it is in use.
 */
public final class ThermostatState {
    public final List<HomeDevice> devices = new ArrayList<>();

    public boolean isLinked() {
        return !devices.isEmpty();
    }

    public static ThermostatState parse(JSONArray table) {
        ThermostatState state = new ThermostatState();
        if (table == null) {
            return state;
        }
        for (int i = 0; i < table.length(); i++) {
            JSONObject row = table.optJSONObject(i);
            if (row == null) {
                continue;
            }
            HomeDevice device = new HomeDevice();
            device.deviceId = row.optString("DeviceID", "");
            device.deviceName = row.optString("DeviceName", "");
            device.isActive = row.optBoolean("IsActive", false);
            state.devices.add(device);
        }
        return state;
    }
}
