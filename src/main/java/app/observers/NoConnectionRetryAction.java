package app.observers;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/**
 * Retry of the no-connection dialog over the change-password dialog: saves the passwords again.
 */
public final class NoConnectionRetryAction implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent event;
    public final ChangePasswordDialog dialog;

    public NoConnectionRetryAction(ActionEvent event, ChangePasswordDialog dialog) {
        this.event = event;
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        dialog.updateProfile(dialog.getCurrentPassword(), dialog.getNewPassword());
    }
}
