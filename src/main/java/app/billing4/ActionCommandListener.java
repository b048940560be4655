/*
 * Retries a failed request after the no-connection dialog's retry. It passes the tag of the stored
 * action event back to the billing history fragment, whose handleActionCode chooses between
 * refetching the pending payment and requesting bills and payments.
 */
package app.billing4;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class ActionCommandListener implements NoConnectionDialogFragment.RetryListener {
    public final BillingHistoryFragment fragment;
    public final ActionEvent action;

    public ActionCommandListener(BillingHistoryFragment billingHistoryFragment, ActionEvent actionEvent) {
        this.fragment = billingHistoryFragment;
        this.action = actionEvent;
    }

    @Override
    public void onRetry() {
        BillingHistoryFragment billingHistoryFragment = this.fragment;
        String str = this.action.tag;
        int defaultTab = BillingHistoryFragment.DEFAULT_TAB;
        billingHistoryFragment.handleActionCode(str);
    }
}
