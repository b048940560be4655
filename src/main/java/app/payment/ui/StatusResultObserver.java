/*
 * Serves three different LiveData streams of ManagePaymentMethodFragment, picking its reaction by
 * the case index fixed at construction. Each case casts the payload to its own type: a list, an
 * Integer or EftAccountInfo. An instance must therefore observe the stream whose values match its
 * case.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;

import app.billing2.EftAccountInfo;
import app.util.DialogHelper;

/**
 * Observer for ManagePaymentMethodFragment. Case 0: the payment profiles came back and are shown;
 * 1: a card was removed (status 1); any other case: the AutoPay enrolment came back, so the removal
 * dialog can tell whether the bank account pays AutoPay.
 */
public final class StatusResultObserver implements Observer {
    public final ManagePaymentMethodFragment owner;
    public final int caseIndex;

    public StatusResultObserver(ManagePaymentMethodFragment owner, int caseIndex) {
        this.owner = owner;
        this.caseIndex = caseIndex;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object payload) {
        ManagePaymentMethodFragment fragment = owner;
        switch (caseIndex) {
            case 0:
                // A null payload shows an empty list. Otherwise the list is copied into a new
                // ArrayList before it is handed over.
                fragment.showPaymentMethods(payload == null ? new ArrayList<>() : new ArrayList<>((ArrayList<AllPaymentMethodData>) payload));
                return;
            case 1: {
                fragment.hideProgress();
                Integer status = (Integer) payload;
                FragmentActivity activity = fragment.getActivity();
                // Only status 1 with an attached activity shows the removed message, and closing
                // it goes through PaymentOptionClickListener case 0. A null or other status, or a
                // detached fragment, refreshes the list at once.
                if (status != null && status == 1 && activity != null) {
                    DialogHelper.Companion.show$default(DialogHelper.builder, fragment.getLabel(R.string.ML_PaymentMethodRemoved), activity,
                            null, false, null, new PaymentOptionClickListener(fragment, 0), null, null, null, null, false, 0.0F, false, 0, false, 32732);
                } else {
                    fragment.refreshPaymentMethods();
                }
                return;
            }
            default:
                fragment.hideProgress();
                // The enrolment is stored before showRemovalDialog is called, so the dialog reads
                // the value just received.
                fragment.autoPayConsent = (EftAccountInfo) payload;
                fragment.showRemovalDialog();
        }
    }
}
