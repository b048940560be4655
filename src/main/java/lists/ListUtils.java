package lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List builders.
 */
public final class ListUtils {

    /** A list of the given elements, in order. */
    public static <T> List<T> listOf(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> ArrayList<T> newArrayList(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }
}
