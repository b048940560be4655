/*
 * Receives one int position through a single callback method.
 */
package app.callbacks;

/** @noinspection ALL*/
public interface PositionCallback {
    void onPositionSelected(int position);
}
