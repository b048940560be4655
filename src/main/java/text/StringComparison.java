/*
 * Three names for one null-safe equality: equals and matches both forward to isEqual, which uses
 * Kotlin's equals, so two nulls are equal and null never equals text.
 */
package text;

/** Null-safe string equality with an ignore-case flag. */
public final class StringComparison {
    private StringComparison() {
    }

    public static boolean isEqual(String first, String second, boolean ignoreCase) {
        return kotlin.text.StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return isEqual(first, second, ignoreCase);
    }

    public static boolean matches(String first, String second, boolean ignoreCase) {
        return isEqual(first, second, ignoreCase);
    }
}
