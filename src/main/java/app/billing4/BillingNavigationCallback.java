/*
 * Retry callback for the no-connection dialog: when the user retries, it hands the result string
 * stored in the ActionEvent back to the billing summary screen's handleApiResult, so the screen
 * processes that same API result again.
 */
package app.billing4;

import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class BillingNavigationCallback implements NoConnectionDialogFragment.RetryListener {
    public final BillingSummaryActivity activity;
    public final ActionEvent data;

    public BillingNavigationCallback(BillingSummaryActivity activity, ActionEvent data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onRetry() {
        BillingSummaryActivity billingSummaryActivity = this.activity;
        String result = data.result;
        int i = BillingSummaryActivity.DEFAULT_VALUE;
        billingSummaryActivity.handleApiResult(result);
    }
}
