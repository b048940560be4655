/*
 * Validation rule that passes only when the fragment's routing number field holds a non-empty
 * value. It ignores the string it is given and reads the field at call time.
 */
package app.payment.ui;

import app.fonticon.FormField;
import app.util.StringUtils;
import app.validation.ValidationResult;

public final class PaymentAccountRule extends ValidationResult {
    public final BankDetailFragment viewModel;

    public PaymentAccountRule(BankDetailFragment viewModel, String message) {
        super(message);
        this.viewModel = viewModel;
    }

    @Override
    public boolean isValid(String s) {
        FormField field = this.viewModel.routingNumberField;
        return StringUtils.isNotEmpty(StringUtils.orEmpty(field != null ? field.getValue() : null));
    }
}
