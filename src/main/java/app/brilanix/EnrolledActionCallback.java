/*
 * Retry listener for the no-connection dialog. It replays the failed request by passing the stored
 * event's action to the enrolled fragment's dispatchAction.
 */
package app.brilanix;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class EnrolledActionCallback implements NoConnectionDialogFragment.RetryListener {
    public final PromiseToPayEnrolledFragment fragment;
    public final ActionEvent event;

    public EnrolledActionCallback(PromiseToPayEnrolledFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        this.fragment.dispatchAction(event.action);
    }
}
