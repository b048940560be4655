/*
 * Retries a forgot-username request from the no-connection dialog by passing the stored event's
 * action to onVerificationResult, which resubmits only for the one action it checks for.
 */
package app.help;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class SupportActionCallback implements NoConnectionDialogFragment.RetryListener {
    public final ForgotUsernameFragment fragment;
    public final ActionEvent item;

    public SupportActionCallback(ForgotUsernameFragment fragment, ActionEvent item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onRetry() {
        ForgotUsernameFragment fragment = this.fragment;
        String action = this.item.action;
        ForgotUsernameFragment.Companion companion = ForgotUsernameFragment.Companion;
        fragment.onVerificationResult(action);
    }
}
