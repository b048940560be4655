/*
 * Receives the outcome of validating the pre-login payment form. Apart from the null check, an
 * invalid outcome does nothing, so errors are not shown from here. A valid outcome clears
 * formData's allPaymentMethodData when formData exists, shows the loader and starts one-time
 * payment verification. That verification uses the current text of the account number and phone
 * number fields, with "" for a field that is null.
 */
package app.billing4;

import java.util.List;

import app.billing.PaymentViewModel;
import app.billing2.PaymentMethodItem;
import app.util.Preconditions;
import app.fonticon.FormField;
import app.validation2.ActionSheetBuilder;

public final class ValidationCallback implements ActionSheetBuilder.FormValidationCallback {
    public final PreLoginPaymentFragment owner;

    public ValidationCallback(PreLoginPaymentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInvalid(List<String> errors) {
        Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValid(List<String> values) {
        Preconditions.checkNotNullParameter(values, "values");
        PreLoginPaymentFragment preLoginPaymentFragment = this.owner;
        PaymentMethodItem paymentMethodItem = preLoginPaymentFragment.formData;
        if (paymentMethodItem != null)  {
            paymentMethodItem.allPaymentMethodData = null;
        }
        // The loader is shown before the viewModel check, so an unset viewModel throws while the
        // loader is visible.
        preLoginPaymentFragment.showLoader();
        PreLoginPaymentFragment preLoginPaymentFragment2 = this.owner;
        PaymentViewModel paymentViewModel = preLoginPaymentFragment2.viewModel;
        if (paymentViewModel == null)  {
            Preconditions.throwUninitializedPropertyAccessException("viewModel" );
            throw null;
        }
        FormField formField = preLoginPaymentFragment2.accountNumberField;
        // The text is read again from the field itself, not taken from the validated values list.
        String text = formField != null  ? formField.getText() : "";
        FormField formField2 = this.owner.phoneNumberField;
        paymentViewModel.verifyOneTimePayment(text, formField2 != null  ? formField2.getText() : "");
    }
}
