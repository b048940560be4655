package collections;

import java.util.List;

/** Mutable-list checks (Kotlin's TypeIntrinsics for MutableList). */
public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isMutableList(Object value) {
        return value instanceof List;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> asMutableList(Object value) {
        // Unchecked cast: a list of any element type comes back typed as List<Object>, with no
        // element checks.
        return (List<Object>) value;
    }
}
