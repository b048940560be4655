package collections;

import java.util.Collection;

/** Iterable helpers. */
public final class IterableUtils {
    private IterableUtils() {
    }

    /** The size of a collection, else the default (a capacity guess for an unknown iterable). */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static int estimatedSize(Iterable<?> iterable, int defaultSize) {
        return collectionSizeOrDefault(iterable, defaultSize);
    }
}
