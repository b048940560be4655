package devicestatus;

/**
 * Whether the fan runs and in which mode.
 */
public final class FanSettings {
    public Boolean fanRunning;
    public FanMode mode;

    public Boolean isFanOn() {
        return fanRunning;
    }

    public FanMode getFanMode() {
        return mode;
    }
}
