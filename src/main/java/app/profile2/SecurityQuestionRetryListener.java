package app.profile2;

import android.view.View;

/** The retry action of the security question's connection-error snackbar: saves it again. */
public final class SecurityQuestionRetryListener implements View.OnClickListener {
    public final SecurityQuestionDialog dialog;
    public final int kind;

    public SecurityQuestionRetryListener(SecurityQuestionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.saveSecurityQuestion();
    }
}
