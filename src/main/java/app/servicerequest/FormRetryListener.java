package app.servicerequest;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/** Retry of the no-connection dialog on the service request form: sends the failed request again. */
public final class FormRetryListener implements NoConnectionDialogFragment.RetryListener {
    public final ServiceRequestFragment fragment;
    public final ActionEvent event;

    public FormRetryListener(ServiceRequestFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        fragment.handleTagEvent(event.tag);
    }
}
