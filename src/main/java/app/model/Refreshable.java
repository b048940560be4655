package app.model;

/**
 * Single-method contract so any implementor can be told to refresh.
 */
public interface Refreshable {
    void refresh();

    /** The job it waited for is done: refresh. */
    default void onComplete() {
        refresh();
    }
}
