package app.address2;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/** Once the connection is back, the guest users are read again. */
public final class GuestUserLoadTask implements NoConnectionDialogFragment.RetryListener {
    public final GuestUserFragment fragment;
    public final ActionEvent event;

    public GuestUserLoadTask(GuestUserFragment fragment, ActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onRetry() {
        fragment.loadGuestUsers();
    }
}
