package devicestatus;

/**
 * One device in a status reply: unit, room, indoor humidity, outdoor temperature, the heat and
 * cool limits, the current setpoints and the fan.
 */
public final class StatusItem {
    public String units;
    public String roomType;
    public Integer indoorHumidity;
    public Integer outdoorTemperature;
    public Integer minHeatSetpoint;
    public Integer maxHeatSetpoint;
    public Integer minCoolSetpoint;
    public Integer maxCoolSetpoint;
    public ModeSettings changeableValues;
    public FanStatus fan;

    public String getUnit() {
        return units;
    }

    public String getRoomType() {
        return roomType;
    }

    public Integer getHumidity() {
        return indoorHumidity;
    }

    public Integer getOutsideTemp() {
        return outdoorTemperature;
    }

    public Integer getMinHeat() {
        return minHeatSetpoint;
    }

    public Integer getMaxHeat() {
        return maxHeatSetpoint;
    }

    public Integer getMinCool() {
        return minCoolSetpoint;
    }

    public Integer getMaxCool() {
        return maxCoolSetpoint;
    }

    public ModeSettings getSetpoints() {
        return changeableValues;
    }

    public FanStatus getFanStatus() {
        return fan;
    }
}
