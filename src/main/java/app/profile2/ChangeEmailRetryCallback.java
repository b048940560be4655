package app.profile2;

import app.dialogs.NoConnectionDialogFragment;

/** A retry from the no-connection dialog sends the e-mail change again. */
public final class ChangeEmailRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final ChangeEmailDialog dialog;

    public ChangeEmailRetryCallback(ChangeEmailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        dialog.saveEmailChange();
    }
}
