package paybill;

import android.view.View;

import app.reportpayment.ReportPaymentLandingFragment;

/**
 * The Retry action of the report-a-payment landing screen's snackbar: checks the payment
 * eligibility again.
 */
public final class PayBillRetryListener implements View.OnClickListener {
    public final ReportPaymentLandingFragment fragment;
    public final int kind;

    public PayBillRetryListener(ReportPaymentLandingFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.loadPaymentEligibility();
    }
}
