/*
 * Retry listener for the no-connection dialog: on retry it passes the failed event's requestTag to
 * ManagePaymentMethodFragment.retryRequest, which sends that request again.
 */
package app.payment.ui;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/** Once connected again, the request that failed is sent again. */
public final class PendingEventAction implements NoConnectionDialogFragment.RetryListener {
    public final ManagePaymentMethodFragment fragment;
    public final ActionEvent event;

    public PendingEventAction(ManagePaymentMethodFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        fragment.retryRequest(event.requestTag);
    }
}
