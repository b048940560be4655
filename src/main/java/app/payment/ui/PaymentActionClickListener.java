/*
 * Click handler for the manage payment method screen whose case index picks what to refresh: 0
 * refreshes the payment methods and any other index refreshes the bank methods; the clicked view
 * is not used.
 */
package app.payment.ui;

import android.view.View;

public final class PaymentActionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final ManagePaymentMethodFragment owner;

    public PaymentActionClickListener(ManagePaymentMethodFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                this.owner.refreshPaymentMethods();
                return;
            default:
                this.owner.refreshBankMethods();
                return;
        }
    }
}
