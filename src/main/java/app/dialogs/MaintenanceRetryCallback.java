/*
 * Bridges the no-connection dialog's retry callback to a maintenance dialog: each onRetry asks
 * that fragment to request the maintenance status again.
 */
package app.dialogs;

public final class MaintenanceRetryCallback implements NoConnectionDialogFragment.RetryListener {

    public final MaintenanceDialogFragment fragment;

    public MaintenanceRetryCallback(final MaintenanceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.retryMaintenanceCheck();
    }
}
