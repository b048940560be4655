package sync;

/**
 * A unique marker value, compared by identity; prints as its name.
 */
public final class Marker {
    public final String name;
    public final int kind;

    public Marker(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
