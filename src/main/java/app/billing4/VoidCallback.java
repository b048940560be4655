/*
 * Declares a callback with no arguments and no result, run through invoke.
 */
package app.billing4;

public interface VoidCallback {
    void invoke();
}
