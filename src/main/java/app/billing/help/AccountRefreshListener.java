/*
 * Retry callback for the no-connection dialog: it calls the held fragment's loadDashboardAccount,
 * which shows the loader and re-requests the dashboard account.
 */
package app.billing.help;

import app.dialogs.NoConnectionDialogFragment;

public final class AccountRefreshListener implements NoConnectionDialogFragment.RetryListener {
    public final NeedHelpPayingFragment fragment;

    public AccountRefreshListener(NeedHelpPayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadDashboardAccount();
    }
}
