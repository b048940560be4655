package thermostatdata;

/**
 * One smart-home device row of the GET_DEVICES table.
 */
public final class HomeDevice {
    public String deviceId = "";
    public String deviceName = "";
    public boolean isActive;
}
