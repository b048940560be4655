package app.click2;

import android.view.View;

import app.dialogs.MaintenanceDialogFragment;

/** The retry action of the maintenance check's connection-error snackbar: checks again. */
public final class MaintenanceRetryListener implements View.OnClickListener {
    public final MaintenanceDialogFragment fragment;
    public final int kind;

    public MaintenanceRetryListener(MaintenanceDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.retryMaintenanceCheck();
    }
}
