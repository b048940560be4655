package app.observers2;

/**
 * A screen that shows its loader before it sends a request.
 */
public interface ViewSetup {
    void showLoader();

    default void prepareRequest() {
        showLoader();
    }
}
