package app.actions;

import app.dialogs.NoConnectionDialogFragment;

/**
 * The no-connection dialog's retry for the account form: the dialog closes and the form stays as
 * the user filled it, to be sent again with its own button.
 */
public final class AccountRetryAction implements NoConnectionDialogFragment.RetryListener {

    public AccountRetryAction() {
    }

    @Override
    public void onRetry() {
    }
}
