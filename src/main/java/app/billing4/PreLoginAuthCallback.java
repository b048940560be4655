package app.billing4;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

/**
 * Retry hook for the no-connection dialog. It replays the failed event's action on the pre-login
 * payment fragment.
 */
public final class PreLoginAuthCallback implements NoConnectionDialogFragment.RetryListener {
    public final PreLoginPaymentFragment fragment;
    public final ActionEvent result;

    public PreLoginAuthCallback(PreLoginPaymentFragment fragment, ActionEvent result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onRetry() {
        PreLoginPaymentFragment fragment = this.fragment;
        String action = result.action;
        int i = PreLoginPaymentFragment.REQUEST_CODE;
        // Only PRE_LOGIN_BILLING_AUTH does anything in handlePreLoginAuth, so any other action is
        // dropped on retry.
        fragment.handlePreLoginAuth(action);
    }
}
