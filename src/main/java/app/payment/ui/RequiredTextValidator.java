/*
 * Treats a field as valid when the formatter's check accepts its text. A null value is checked as
 * an empty string.
 */
package app.payment.ui;

import formatting.CurrencyFormatter;
import app.validation.ValidationResult;

public final class RequiredTextValidator extends ValidationResult {

    public RequiredTextValidator(String value) {
        super(value);
    }

    @Override
    public boolean isValid(String value) {
        return CurrencyFormatter.validate(value != null ? value : "").valid;
    }
}
