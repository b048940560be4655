/*
 * Retry callback for the no-connection dialog: onRetry resends the login help request with the
 * email, account number and comment that the fragment stored on its last submission.
 */
package app.ui.clicks;

import app.dialogs.NoConnectionDialogFragment;

public final class LoginHelpCompleteListener implements NoConnectionDialogFragment.RetryListener {
    public final LoginHelpFragment fragment;

    public LoginHelpCompleteListener(LoginHelpFragment loginHelpFragment) {
        this.fragment = loginHelpFragment;
    }

    @Override
    public void onRetry() {
        LoginHelpFragment loginHelpFragment = this.fragment;
        loginHelpFragment.submitLoginHelpRequest(loginHelpFragment.emailAddress, loginHelpFragment.accountNumber, loginHelpFragment.commentMessage);
    }
}
