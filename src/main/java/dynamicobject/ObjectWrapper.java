package dynamicobject;

/** Carries a value across the map's delegate calls; unwrap gives it back. */
public final class ObjectWrapper {

    public final Object value;

    public ObjectWrapper(Object value) {
        this.value = value;
    }

    public static ObjectWrapper wrap(Object value) {
        return new ObjectWrapper(value);
    }

    /** The wrapped value, or the argument itself when it is not a wrapper (null stays null). */
    public static Object unwrap(Object wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper) wrapper).value : wrapper;
    }
}
