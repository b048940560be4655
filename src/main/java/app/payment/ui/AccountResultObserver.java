package app.payment.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.billing2.BankPaymentMethod;

/**
 * Observer for ManagePaymentMethodFragment. Case 0: the registered bank accounts came back; they
 * are kept and the payment profiles are fetched to show both. Any other case: a bank account
 * removal finished, so the progress is hidden.
 */
public final class AccountResultObserver implements Observer {
    public final ManagePaymentMethodFragment owner;
    public final int caseIndex;

    public AccountResultObserver(ManagePaymentMethodFragment owner, int caseIndex) {
        this.owner = owner;
        this.caseIndex = caseIndex;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object payload) {
        ManagePaymentMethodFragment fragment = owner;
        if (caseIndex == 0) {
            fragment.bankAccounts = (ArrayList<BankPaymentMethod>) payload;
            fragment.refreshPaymentMethods();
        } else {
            fragment.hideProgress();
        }
    }
}
