package elnelio;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/**
 * Retrying from the no-connection dialog re-sends the request the failed event came from.
 */
public final class UnenrollRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final ElneLioUnenrollFragment fragment;
    public final ActionEvent event;

    public UnenrollRetryCallback(ElneLioUnenrollFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        fragment.handleActionCode(event.tag);
    }
}
