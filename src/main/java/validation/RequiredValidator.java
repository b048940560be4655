package validation;

import java.util.Objects;

import app.validation.ValidationResult;

public final class RequiredValidator extends ValidationResult {
    public boolean required = true;

    // primary constructor
    public RequiredValidator(String errorMessage, boolean required) {
        super(errorMessage);
        this.required = required;
    }

    @Override
    public boolean isValid(String value) {
        Objects.requireNonNull(value);
        // Only an empty string fails, and only while required is true. A value of spaces counts as
        // present.
        return (value.length() > 0)
                || !required;
    }

    /** Required, as the form fields use it. */
    public RequiredValidator(String errorMessage) {
        this(errorMessage, true);
    }

    // bit 2 of defaultsMask makes required fall back to true
    public RequiredValidator(String errorMessage, boolean required, int defaultsMask) {
        this(errorMessage, (defaultsMask & 2) != 0 ? true : required);
    }
}
