package strings;

/**
 * Finishes text built in a StringBuilder.
 */
public final class StringJoin {

    /** Appends separator and text, and returns everything built so far. */
    public static String appendAndBuild(StringBuilder builder, String separator, String text) {
        builder.append(separator);
        builder.append(text);
        return builder.toString();
    }
}
