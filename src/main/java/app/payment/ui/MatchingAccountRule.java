/*
 * Validation rule that passes when the confirm account number text equals the account number text
 * on the bank detail fragment. The argument to isValid is ignored, and both texts are read from
 * the fragment's fields at call time.
 */
package app.payment.ui;

import app.fonticon.FormField;
import app.util.StringUtils;
import app.validation.ValidationResult;

import java.util.Objects;

public final class MatchingAccountRule extends ValidationResult {
    public final BankDetailFragment viewModel;

    public MatchingAccountRule(BankDetailFragment viewModel, String message) {
        super(message);
        this.viewModel = viewModel;
    }

    @Override
    public boolean isValid(String s) {
        FormField accountField = this.viewModel.accountNumberField;
        String confirmText = null;
        boolean matches;
        // An empty account value passes the rule outright. String.valueOf turns a missing field
        // into the text "null", which is not empty, so the comparison still runs in that case.
        if (StringUtils.isNotEmpty(String.valueOf(accountField != null ? accountField.getValue() : null))) {
            FormField field = this.viewModel.accountNumberField;
            CharSequence text;
            String accountText;
            if (field != null && (text = field.getText()) != null) {
                accountText = text.toString();
            } else {
                accountText = null;
            }
            FormField confirmField = this.viewModel.confirmAccountNumberField;
            if (confirmField != null) {
                CharSequence confirm = confirmField.getText();
                if (confirm != null) {
                    confirmText = confirm.toString();
                }
            }
            // Objects.equals treats two null texts as equal, so two missing fields pass. For
            // example, "123" against "1234" fails.
            matches = Objects.equals(accountText, confirmText);
        } else {
            matches = true;
        }
        return matches;
    }
}
