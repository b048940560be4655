package outage;

import app.dialogs.NoConnectionDialogFragment;
import app.outage.report.OutageReportFragment;

/**
 * Retry of the no-connection dialog on the outage report: sends the last report again.
 */
public final class OutageRetryAction implements NoConnectionDialogFragment.RetryListener {
    public final OutageReportFragment fragment;

    public OutageRetryAction(OutageReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.submitReport(fragment.getOutageReportRequestData());
    }
}
