package entrypoint;

/** A class that receives its dependencies from a component (a Hilt entry point). */
public interface ComponentCallback {
}
