/*
 * Single-method callback for objects that can be asked to refresh.
 */
package app.efficiency;

public interface Refreshable {
    void onRefresh();
}
