/*
 * Click handler for the manage payment method screen, with the branch chosen by case index. Index
 * 0 refreshes the payment methods and is the button action of the default-update confirmation
 * dialog. Index 1 shows the loader and deletes the selected card, and any other index opens the
 * auto pay module.
 */
package app.payment.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.navigation.ModuleNavigator;
import app.payment5.PaymentViewModel;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final ManagePaymentMethodFragment owner;

    public PaymentOptionClickListener(ManagePaymentMethodFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                this.owner.refreshPaymentMethods();
                return;
            case 1: {
                ManagePaymentMethodFragment fragment = this.owner;
                // The loader goes up before deleteCard is called, so it is visible while the
                // delete runs.
                fragment.showLoader();
                PaymentViewModel viewModel = fragment.paymentViewModel;
                AllPaymentMethodData data = fragment.selectedPaymentMethod;
                fragment.deleteCard();
                return;
            }
            default: {
                Fragment fragment = this.owner;
                Context context = fragment.requireContext();
                // This is the same navigation as DefaultCardClickListener index 1: it opens the
                // BILLING_AUTO_PAY module with no extra arguments.
                ModuleNavigator.INSTANCE.open(context, "BILLING_AUTO_PAY", null);
                return;
            }
        }
    }
}
