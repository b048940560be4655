package app.outage.report;

import app.dialogs.NoConnectionDialogFragment;

/** Once the connection is back, the other-address screen loads the linked account again. */
public final class RetryHandler implements NoConnectionDialogFragment.RetryListener {
    public final ReportOutageServiceAddressFragment fragment;

    public RetryHandler(ReportOutageServiceAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.loadLinkedAccount();
    }
}
