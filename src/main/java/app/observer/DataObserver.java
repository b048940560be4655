package app.observer;

import androidx.lifecycle.Observer;

import app.billing2.AccountBills;
import app.billing4.BillingHistoryFragment;
import app.util.SessionManager;

/**
 * Observer shared by screens; index selects what the value means for target.
 */
public final class DataObserver implements Observer<Object> {
    public final Object target;
    public final int index;

    public DataObserver(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onChanged(Object value) {
        if (index == 1) {
            // Bills and payments of the billing history (IL-CX_048).
            BillingHistoryFragment fragment = (BillingHistoryFragment) target;
            fragment.hideLoader();
            fragment.billingHistory = (AccountBills) value;
            fragment.accountSummary = SessionManager.getAccountSnapshot();
            fragment.updateBillingHistory();
        } else if (index == 5) {
            // The dates the stop service may take (IL-CX_010): on to the date step.
            app.deposit.StopServiceFragment fragment = (app.deposit.StopServiceFragment) target;
            fragment.hideLoader();
            fragment.serviceRequest = (billing.ServiceInfo) value;
            fragment.goToNextStep();
        }
        // Other indices belong to other screens.
    }
}
