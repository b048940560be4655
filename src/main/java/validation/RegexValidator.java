/*
 * Requires the whole value to match a regular expression, skipping blank values when allowBlank is
 * false.
 */
package validation;

import java.util.Objects;
import java.util.regex.Pattern;

import utils.CommonExtensions;
import app.validation.ValidationResult;

public class RegexValidator extends ValidationResult {
    // The pattern used to verify input is well formatted
    public String pattern;
    public boolean allowBlank = true;

    public RegexValidator(String pattern, String errorMessage, boolean allowBlank) {
        super(errorMessage);
        this.pattern = pattern;
        this.allowBlank = allowBlank;
    }

    @Override
    public boolean isValid(String value) {
        Objects.requireNonNull(value);
        if (allowBlank || !CommonExtensions.isBlank(value)) {
            // The pattern is compiled on every call. matches() needs the entire value to match, so
            // "\\d+" rejects "12a".
            Pattern compiled = Pattern.compile(pattern);
            return compiled.matcher(value).matches();
        } else {
            // Reached only when allowBlank is false and the value is blank.
            return true;
        }
    }
}
