package thermostatdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices linked to the account, in the order of the GET_DEVICES table.
 */
public final class HomeDevices {
    public final List<HomeDevice> devices = new ArrayList<>();
}
