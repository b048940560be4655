/*
 * Rejects a string shorter than minLength, unless allowEmpty is false and the value is blank, in
 * which case it passes at once.
 */
package validation;

import java.util.Objects;

import utils.CommonExtensions;
import app.validation.ValidationResult;

public final class MinLengthValidator extends ValidationResult {

    public boolean allowEmpty = true;
    public int minLength;

    // primary constructor
    public MinLengthValidator(int minLength, String errorMessage, boolean allowEmpty) {
        super(errorMessage);
        this.minLength = minLength;
        this.allowEmpty = allowEmpty;
    }

    // bit 4 of defaultsMask makes allowEmpty fall back to true
    public MinLengthValidator(int minLength, String errorMessage, boolean allowEmpty, int defaultsMask) {
        this(minLength, errorMessage, (defaultsMask & 4) != 0 ? true : allowEmpty);
    }

    @Override
    public boolean isValid(String value) {
        Objects.requireNonNull(value);
        // With allowEmpty true, a blank value is length-checked like any other; for example,
        // minLength 3 rejects "".
        if (!allowEmpty && CommonExtensions.isBlank(value)) {
            return true;
        }
        // The bound is inclusive: "abc" passes with minLength 3.
        return value.length() < minLength ? false : true;
    }
}
