package app.observer;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import app.billing4.BillingHistoryFragment;
import app.events.ActionEvent;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

/**
 * Observer shared by screens; index selects what the value means for target.
 */
public final class StatusObserver implements Observer<Object> {
    public final Object target;
    public final int index;

    public StatusObserver(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onChanged(Object value) {
        switch (index) {
            case 3: {
                // Pending payment of the billing history (IL-CX_043).
                BillingHistoryFragment fragment = (BillingHistoryFragment) target;
                fragment.hideLoader();
                fragment.pendingPayment = (app.billing2.PaymentRecord) value;
                fragment.updateBillingHistory();
                return;
            }
            case 5: {
                // A failed request of the bill summary: the message, then back to the history.
                BillingSummaryActivity activity = (BillingSummaryActivity) target;
                ActionEvent event = (ActionEvent) value;
                activity.hideLoader();
                new AlertDialog.Builder(activity).setMessage(event.message).setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener(dialog -> activity.finish()).show();
                return;
            }
            default:
                // Other indices belong to other screens.
        }
    }

    private static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
