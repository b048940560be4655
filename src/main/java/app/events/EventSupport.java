package app.events;

import measurement.MeasurementHolder;

/**
 * The shared state of event forwarding.
 */
public final class EventSupport {

    /** The measurement SDK the forwarded events come from. */
    public static final MeasurementHolder measurementHolder = new MeasurementHolder();

    private EventSupport() {
    }
}
