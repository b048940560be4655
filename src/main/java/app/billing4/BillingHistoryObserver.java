package app.billing4;

import androidx.lifecycle.Observer;

import app.billing2.PaymentRecord;

/**
 * Observer of the billing history. Type 0 receives the pending ACH payment (IL-CX_043), after
 * which the bills and payments are read; any other type receives the screen's events: a failed
 * pending-payment read means none is pending and the bills are read, the rest the error observer
 * handles.
 */
public final class BillingHistoryObserver implements Observer<Object> {
    public final BillingHistoryFragment fragment;
    public final int type;

    public BillingHistoryObserver(BillingHistoryFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        if (type == 0) {
            fragment.pendingPayment = (PaymentRecord) value;
            fragment.requestBillsAndPayments();
        } else if (value instanceof app.events.ActionEvent && "IL-CX_043".equals(((app.events.ActionEvent) value).tag)) {
            // The pending-payment view model's failure: no pending payment, the bills are read next.
            fragment.pendingPayment = null;
            fragment.requestBillsAndPayments();
        }
    }
}
