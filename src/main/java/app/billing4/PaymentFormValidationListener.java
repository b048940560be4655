/*
 * Validation callback for the payment method list form. A pass first resets the fragment's state
 * through the static resetState, then calls onConfirm2 on the fragment's listener when one exists;
 * a failure triggers nothing here.
 */
package app.billing4;

import java.util.List;

import app.callbacks.ActionListener;
import app.validation2.ActionSheetBuilder;

public final class PaymentFormValidationListener implements ActionSheetBuilder.FormValidationCallback {
    public final PaymentMethodListFragment owner;

    public PaymentFormValidationListener(PaymentMethodListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationPassed(List<String> values) {
        PaymentMethodListFragment.resetState(this.owner);
        ActionListener actionListener = this.owner.listener;
        if (actionListener != null) {
            actionListener.onConfirm2();
        }
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // Validation errors are shown by the form itself.
    }
}
