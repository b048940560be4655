/*
 * Lets a no-connection dialog's retry replay an earlier action: it keeps the fragment and the
 * event, and on retry passes the event's action string to the fragment's handleAction.
 */
package app.reportpayment;

import app.dialogs.NoConnectionDialogFragment;

import app.events.ActionEvent;

public final class BillHistoryCallback implements NoConnectionDialogFragment.RetryListener {

    public final ReportAPaymentFragment fragment;

    public final ActionEvent event;

    public BillHistoryCallback(ReportAPaymentFragment reportAPaymentFragment, ActionEvent actionEvent) {
        this.fragment = reportAPaymentFragment;
        this.event = actionEvent;
    }

    @Override
    public void onRetry() {
        this.fragment.handleAction(this.event.action);
    }
}
