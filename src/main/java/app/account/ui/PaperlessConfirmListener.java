/*
 * Retry handler for the no-connection dialog: on retry it repeats the status fragment's account
 * selection, using the action of the stored event.
 */
package app.account.ui;

import app.dialogs.NoConnectionDialogFragment.RetryListener;

import app.events.ActionEvent;

public final class PaperlessConfirmListener implements RetryListener {
    public final ActionEvent accountInfo;

    public final PaperlessStatusFragment host;

    public PaperlessConfirmListener(final PaperlessStatusFragment host, final ActionEvent accountInfo) {
        this.host = host;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onRetry() {
        host.selectAccount(accountInfo.action);
    }
}
