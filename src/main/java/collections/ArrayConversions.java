/*
 * Copies an array into a new ArrayList, so later changes to the list never write through to the
 * array.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Array to list conversion (Kotlin's Array.toList). */
public final class ArrayConversions {
    private ArrayConversions() {
    }

    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
