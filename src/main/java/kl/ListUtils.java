package kl;

import java.util.Collections;
import java.util.List;

/**
 * In-place list operations.
 */
public final class ListUtils {

    /** Reverses the list in place, so the last entry comes first. */
    public static void reorder(List<?> list) {
        Collections.reverse(list);
    }
}
