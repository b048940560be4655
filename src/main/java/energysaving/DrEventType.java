package energysaving;

/**
 * The tabs of the demand-response event list: events still to come (the customer can opt in or
 * out) and events that are over (their savings can be looked at).
 */
public enum DrEventType {
    UPCOMING,
    PAST;

    /** An event is upcoming while its count-down is above zero. */
    public static DrEventType of(ProgramEvent event) {
        try {
            return Double.parseDouble(event.countDown.trim()) > 0 ? UPCOMING : PAST;
        } catch (RuntimeException e) {
            return PAST;
        }
    }
}
