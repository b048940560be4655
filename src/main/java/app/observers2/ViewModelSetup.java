package app.observers2;

/**
 * A step whose data may not be built yet.
 */
public interface ViewModelSetup {
    /** The step's data, or null before it exists. */
    Object getDataOrNull();
}
