package validation;

/**
 * Argument checks.
 */
public final class ParameterChecks {

    /** Throws a NullPointerException naming the first of the three arguments that is null. */
    public static void checkNotNullParameters(Object first, String firstName, Object second, String secondName,
                                              Object third, String thirdName) {
        if (first == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + firstName);
        }
        if (second == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + secondName);
        }
        if (third == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + thirdName);
        }
    }
}
