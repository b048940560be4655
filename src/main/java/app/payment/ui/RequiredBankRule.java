/*
 * Validation rule that passes only once the fragment has a selected bank; the string argument is
 * ignored and the field is read at call time.
 */
package app.payment.ui;

import app.validation.ValidationResult;

public final class RequiredBankRule extends ValidationResult {
    public final BankDetailFragment viewModel;

    public RequiredBankRule(BankDetailFragment viewModel, String message) {
        super(message);
        this.viewModel = viewModel;
    }

    @Override
    public boolean isValid(String s) {
        return this.viewModel.selectedBank != null;
    }
}
