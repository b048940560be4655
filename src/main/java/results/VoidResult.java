package results;

/** The value a function without a result returns (Kotlin's Unit). */
public final class VoidResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private VoidResult() {
    }
}
