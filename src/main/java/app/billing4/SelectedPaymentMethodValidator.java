/*
 * Validator that ignores the typed text and passes only when the owning payment fragment's payment
 * item has a selected payment method; a null item or null method data fails.
 */
package app.billing4;

import app.billing2.PaymentMethodItem;
import app.validation.ValidationResult;

public final class SelectedPaymentMethodValidator extends ValidationResult {
    public final PaymentFragment owner;

    public SelectedPaymentMethodValidator(PaymentFragment paymentFragment, String str) {
        super(str);
        this.owner = paymentFragment;
    }

    @Override
    public boolean isValid(String str) {
        PaymentMethodItem paymentMethodItem = this.owner.paymentItem;
        return (paymentMethodItem != null ? paymentMethodItem.allPaymentMethodData : null) != null;
    }
}
