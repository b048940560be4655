package component;

/** A class that holds a dependency component (Hilt's GeneratedComponentManagerHolder). */
public interface ComponentProvider {
}
