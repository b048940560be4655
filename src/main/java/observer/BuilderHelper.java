package observer;

/**
 * Starts text built in a StringBuilder.
 */
public final class BuilderHelper {

    /** A builder holding first, separator, second, separator2 and third, in that order. */
    public static StringBuilder newBuilder(String first, String separator, String second, String separator2, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(separator2);
        builder.append(third);
        return builder;
    }
}
