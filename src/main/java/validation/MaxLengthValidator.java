/*
 * Accepts a string whose length is at most maxLength, inclusive; a null value throws.
 */
package validation;

import java.util.Objects;

import app.validation.ValidationResult;

public final class MaxLengthValidator extends ValidationResult {
    public int maxLength;

    // primary constructor
    public MaxLengthValidator(int maxLength, String errorMessage) {
        super(errorMessage);
        this.maxLength = maxLength;
    }

    @Override
    public boolean isValid(String value) {
        Objects.requireNonNull(value);
        // With maxLength 0 only "" passes.
        return value.length() <= maxLength;
    }
}
