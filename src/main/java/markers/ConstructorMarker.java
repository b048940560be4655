package markers;

/** Marks the synthetic constructor of a companion object; always passed as null. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
