package locations;

import java.util.ArrayList;
import java.util.List;

import devicestatus.StatusItem;

/**
 * One Honeywell location with the status of its thermostats, read with Gson from
 * GET_ALL_LOCATION_HONEYWELL.
 */
public final class HoneywellLocations {
    public String locationID;
    public String name;
    public List<StatusItem> devices = new ArrayList<>();
}
