package app.evcharging;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/** Sends the failed request of the vehicles screen again once the connection is back. */
public final class EvRetryAction implements NoConnectionDialogFragment.RetryListener {
    private final EvChargingFragment fragment;
    private final ActionEvent event;

    public EvRetryAction(EvChargingFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        fragment.onActionClick(event.requestTag);
    }
}
