package devicestatus;

/**
 * A fan mode: "On", "Auto" or "Circulate".
 */
public final class FanMode {
    public String value;

    public String getValue() {
        return value;
    }
}
