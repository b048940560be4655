package devicestatus;

/**
 * The mode ("Off", "Heat", "Cool", "Auto", "Eco") and the heat and cool setpoints.
 */
public final class ModeSettings {
    public String mode;
    public Integer heatSetpoint;
    public Integer coolSetpoint;

    public String getMode() {
        return mode;
    }

    public Integer getHeatSetpoint() {
        return heatSetpoint;
    }

    public Integer getCoolSetpoint() {
        return coolSetpoint;
    }
}
