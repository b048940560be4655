package devicedetail;

/**
 * The thermostat state shown on the control screen: power, the selected mode (eco, cool, heat),
 * the fan and its mode, the temperature unit and the setpoint. Read with Gson from the
 * DEVICE_DETAIL_KEY argument and then kept in step with the device status.
 */
public final class ThermostatDetail {
    public String deviceId = "";
    public String deviceName = "";
    public boolean active = true;
    public boolean changed;
    public boolean isDirty;
    public boolean powerOn;
    public boolean ecoOn;
    public boolean coolOn;
    public boolean heatOn;
    public boolean fanOn;
    public boolean fanAuto;
    public boolean fanCirculate;
    public boolean fanOnMode;
    public String unit = "F";
    public int setpoint;

    public boolean isActive() {
        return active;
    }

    public boolean isPowerOn() {
        return powerOn;
    }

    public void setPowerOn(boolean powerOn) {
        this.powerOn = powerOn;
    }

    /** The unit as shown beside a temperature, e.g. "°F". */
    public String getUnitText() {
        return "\u00b0" + unit;
    }
}
