/*
 * Validation callback that confirms the delivery-method dialog when validation passes and does
 * nothing when it fails.
 */
package app.listener;

import app.validation2.ActionSheetBuilder;

import java.util.List;

public final class ValidationResultListener implements ActionSheetBuilder.FormValidationCallback {

    public final DeliveryMethodDialog dialog;

    public ValidationResultListener(DeliveryMethodDialog deliveryMethodDialog) {
        this.dialog = deliveryMethodDialog;
    }

    @Override
    public void onValidationPassed(List<String> values) {
        dialog.onConfirm();
    }

    @Override
    public void onValidationFailed(List<String> errors) {
    }
}
