package app.observers2;

/**
 * A screen that may consume the Back press itself, e.g. to go back one step.
 */
public interface BackPressHandler {
    /** True when the press was handled here. */
    boolean onBackPressed();
}
