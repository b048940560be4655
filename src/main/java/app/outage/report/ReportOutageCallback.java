package app.outage.report;

import app.dialogs.NoConnectionDialogFragment;

/** Once the connection is back, the name-and-address lookup is sent again. */
public final class ReportOutageCallback implements NoConnectionDialogFragment.RetryListener {
    public final NameAddressFragment fragment;

    public ReportOutageCallback(NameAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.submitReport();
    }
}
