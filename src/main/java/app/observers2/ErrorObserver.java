package app.observers2;

import androidx.lifecycle.Observer;

import app.billing4.BillingHistoryFragment;
import app.events.ActionEvent;

/**
 * Observer of failed requests shared by screens; index selects the screen's handling.
 */
public final class ErrorObserver implements Observer<Object> {
    public final Object target;
    public final int index;

    public ErrorObserver(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onChanged(Object value) {
        if (index == 3) {
            // Billing history: no pending payment is not an error, the bills are read next.
            BillingHistoryFragment fragment = (BillingHistoryFragment) target;
            ActionEvent event = (ActionEvent) value;
            fragment.hideLoader();
            if ("IL-CX_043".equals(event.tag)) {
                fragment.pendingPayment = null;
                fragment.requestBillsAndPayments();
            } else {
                fragment.showError(event, false);
            }
        }
        // Other indices belong to other screens.
    }
}
