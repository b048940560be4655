package q5;

import java.util.ArrayList;
import java.util.Arrays;

/** Builds an ArrayList from the given elements. */
public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
