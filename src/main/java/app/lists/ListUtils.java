package app.lists;

import java.util.List;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** The list itself, typed as a mutable list (the caller's lists are ArrayLists). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> asMutable(List<? extends T> list) {
        return (List<T>) list;
    }
}
