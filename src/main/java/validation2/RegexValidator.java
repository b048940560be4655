package validation2;

import androidx.activity.KotlinHelpers;

import args.ArgumentChecks;

import app.util.Preconditions;

public final class RegexValidator extends validation.RegexValidator {

    public RegexValidator(int regex, String errorMessage) {
        // The third argument is fixed to true, so this validator always lets blank input through.
        super(regexFor(regex, errorMessage), errorMessage, true);
    }

    // Runs the argument checks before the pattern is resolved for the superclass constructor.
    private static String regexFor(int regex, String errorMessage) {
        ArgumentChecks.throwIfNullArg(regex, "regex");
        Preconditions.checkNotNullParameter(errorMessage, "errorMessage");

        return KotlinHelpers.f(regex);
    }
}
