package app.outage.report;

import app.dialogs.NoConnectionDialogFragment;

/** Once the connection is back, the hazardous-conditions screen looks up the accounts again. */
public final class ReportOutageRefreshCallback implements NoConnectionDialogFragment.RetryListener {
    public final ReportOutageHazardousConditionsFragment fragment;

    public ReportOutageRefreshCallback(ReportOutageHazardousConditionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.onMyAddressClicked();
    }
}
