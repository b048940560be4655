/*
 * Retry listener for the no-connection dialog. It asks the step-one fragment to reload its payment
 * details through refreshPaymentDetails.
 */
package app.brilanix;

import app.dialogs.NoConnectionDialogFragment;

public final class RefreshCallback implements NoConnectionDialogFragment.RetryListener {
    public final BrilaNixStep1Fragment fragment;

    public RefreshCallback(BrilaNixStep1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.refreshPaymentDetails();
    }
}
