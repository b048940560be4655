/*
 * Connects a no-connection dialog's retry button to the service address screen. When the user
 * retries, the error code from the failed event goes to the fragment's retryRequest, so that
 * request can be sent again.
 */
package app.deposit;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;
import registration.ServiceAddressFragment;

public final class AccountRetryListener implements NoConnectionDialogFragment.RetryListener {
    public final ServiceAddressFragment         owner;
    public final ActionEvent             account;

    public AccountRetryListener(ServiceAddressFragment owner, ActionEvent account) {
        this.owner = owner;
        this.account = account;
    }

    @Override
    public void onRetry() {
        ServiceAddressFragment fragment = owner;
        String errorCode = account.errorCode;
        int initialStep = ServiceAddressFragment.initialStep;
        fragment.retryRequest(errorCode);
    }
}
