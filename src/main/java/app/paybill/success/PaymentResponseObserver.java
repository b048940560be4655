package app.paybill.success;

import androidx.lifecycle.Observer;

import app.billing2.PaymentReference;

/**
 * Observer for PayBillFragment. Case 0: the payment user's request finished; 1: a one-time
 * payment (ONE_TIME_PAYMENT) went through and is shown; any other case: the AutoPay entries came
 * back.
 */
public final class PaymentResponseObserver implements Observer {
    public final PayBillFragment fragment;
    public final int caseIndex;

    public PaymentResponseObserver(PayBillFragment fragment, int caseIndex) {
        this.fragment = fragment;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onChanged(Object value) {
        fragment.hideLoading();
        if (caseIndex == 1) {
            PaymentResultObserver.showPaymentDone(fragment, (PaymentReference) value);
        }
    }
}
