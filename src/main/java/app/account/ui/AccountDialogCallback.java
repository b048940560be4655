/*
 * Answers the paperless dialog that AccountClickListener opens for an active account. Confirming
 * marks the snapshot's account inactive, refreshes the fragment's view state and then shows the
 * removal dialog. Cancelling shows the removal dialog without touching the flag, so both answers
 * lead on to removal.
 */
package app.account.ui;

import account.AccountSnapshot;
import account.AccountSummary;
import app.confirm.ConfirmationListener;

public final class AccountDialogCallback implements ConfirmationListener {
    public final ServiceSelectionFragment fragment;

    public AccountDialogCallback(ServiceSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ServiceSelectionFragment serviceSelectionFragment = this.fragment;
        AccountSummary accountSummary = null;
        AccountSnapshot accountSnapshot = serviceSelectionFragment.snapshot;
        if (accountSnapshot != null) {
            accountSummary = accountSnapshot.account;
        }
        if (accountSummary != null) {
            accountSummary.active = Boolean.FALSE;
        }
        // Runs after the flag change, so the view reflects the inactive account before the removal
        // prompt.
        serviceSelectionFragment.updateViewState();
        this.fragment.showRemovalDialog();
    }

    @Override
    public void onCancel() {
        ServiceSelectionFragment serviceSelectionFragment = this.fragment;
        int i = ServiceSelectionFragment.DEFAULT_FLAG;
        serviceSelectionFragment.showRemovalDialog();
    }
}
