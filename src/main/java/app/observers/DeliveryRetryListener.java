package app.observers;

import android.view.View;

/**
 * The Retry action of a failed request's snackbar; kind 1 is the change-password dialog, which
 * saves the passwords again.
 */
public final class DeliveryRetryListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DeliveryRetryListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ChangePasswordDialog dialog = (ChangePasswordDialog) target;
        dialog.updateProfile(dialog.getCurrentPassword(), dialog.getNewPassword());
    }
}
