package o2;

/** The value a security question row holds. */
public final class SecurityQuestionValue {
}
