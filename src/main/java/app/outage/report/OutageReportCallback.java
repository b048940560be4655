package app.outage.report;

import app.paybill.success.PayBillSuccessFragment;

/** Links the outage report's success dialog to the report screen it was shown from. */
public final class OutageReportCallback implements PayBillSuccessFragment.Callback {
    public final OutageReportFragment fragment;

    public OutageReportCallback(OutageReportFragment fragment) {
        this.fragment = fragment;
    }
}
