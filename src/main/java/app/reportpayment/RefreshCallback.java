/*
 * Retry listener for the no-connection dialog that reruns the landing fragment's eligibility
 * check, which hides old results and shows the loader first.
 */
package app.reportpayment;

import app.dialogs.NoConnectionDialogFragment;

public final class RefreshCallback implements NoConnectionDialogFragment.RetryListener {

    public final ReportPaymentLandingFragment fragment;

    public RefreshCallback(ReportPaymentLandingFragment reportPaymentLandingFragment) {
        this.fragment = reportPaymentLandingFragment;
    }

    @Override
    public void onRetry() {
        this.fragment.loadPaymentEligibility();
    }
}
