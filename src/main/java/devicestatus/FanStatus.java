package devicestatus;

/**
 * The fan part of a device status.
 */
public final class FanStatus {
    public FanSettings changeableValues;

    public FanSettings getFanSettings() {
        return changeableValues;
    }
}
