package collections;

import java.util.List;

/** The first element of a list, or null. */
public final class ListHelpers {
    private ListHelpers() {
    }

    public static <T> T firstOrNull(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
