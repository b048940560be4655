/*
 * A contract for objects that can reset themselves through clear().
 */
package app.model;

public interface Clearable {
    void clear();
}
