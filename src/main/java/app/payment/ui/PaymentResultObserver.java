package app.payment.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import app.util.DialogHelper;

/**
 * Observer for ManagePaymentMethodFragment. Case 0: a bank account was removed; 1: the default
 * method was changed; any other case: bank accounts came back, so the list is reloaded.
 */
public final class PaymentResultObserver implements Observer {
    public final ManagePaymentMethodFragment owner;
    public final int caseIndex;

    public PaymentResultObserver(ManagePaymentMethodFragment owner, int caseIndex) {
        this.owner = owner;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onChanged(Object payload) {
        ManagePaymentMethodFragment fragment = owner;
        fragment.hideProgress();
        switch (caseIndex) {
            case 0:
                showThenReload(fragment, fragment.getLabel(R.string.ML_PaymentMethodRemoved), 1);
                return;
            case 1:
                fragment.defaultUpdateRequested = true;
                showThenReload(fragment, fragment.getLabel(R.string.ML_Default_Payment_Method_updated), 1);
                return;
            default:
                fragment.loadPaymentMethods();
        }
    }

    /** Shows the message; closing it reloads the list (the bank accounts first, then the profiles). */
    private static void showThenReload(ManagePaymentMethodFragment fragment, String message, int reload) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        DialogHelper.Companion.show$default(DialogHelper.builder, message, activity, null, false, null,
                new PaymentActionClickListener(fragment, reload), null, null, null, null, false, 0.0F, false, 0, false, 32732);
    }
}
