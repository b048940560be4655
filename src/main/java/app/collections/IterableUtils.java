package app.collections;

import java.util.Collection;

/** The size to reserve for a list built from an iterable (its size when known, else the default). */
public final class IterableUtils {
    private IterableUtils() {
    }

    public static int estimatedSize(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
