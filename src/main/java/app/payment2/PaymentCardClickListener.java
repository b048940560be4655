/*
 * Click handler for a whole payment-method row. It forwards a PAYMENT_CARD_CLICK action with the
 * bound payment method, but only when the row was bound as selected and a listener exists.
 * PaymentMethodViewHolder.bind creates a new one on every bind.
 */
package app.payment2;

import android.view.View;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import paymentmethods.PaymentMethodActions;
import app.util.Preconditions;

public final class PaymentCardClickListener implements View.OnClickListener {
    public final boolean $isSelected;
    public final PaymentMethodActions.PaymentMethodActionListener $listener;
    public final AllPaymentMethodData $paymentMethod;

    public PaymentCardClickListener(boolean z, PaymentMethodActions.PaymentMethodActionListener paymentMethodActionListener, AllPaymentMethodData allPaymentMethodData) {
        this.$isSelected = z;
        this.$listener = paymentMethodActionListener;
        this.$paymentMethod = allPaymentMethodData;
    }

    @Override
    public final void onClick(View view) {
        boolean isSelected = this.$isSelected;
        PaymentMethodActions.PaymentMethodActionListener listener = this.$listener;
        AllPaymentMethodData paymentMethod = this.$paymentMethod;
        Preconditions.checkNotNullParameter(paymentMethod, "$paymentMethod");
        // Clicks on unselected rows are ignored here; those rows show the three-dot menu instead.
        if (isSelected && listener != null) {
            listener.onPaymentAction(paymentMethod, "PAYMENT_CARD_CLICK");
        }
    }
}
