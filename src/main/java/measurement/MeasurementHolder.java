package measurement;

/**
 * Holds the measurement SDK instance the app's events are logged through, once it is created.
 */
public final class MeasurementHolder {
    public Object instance;
}
