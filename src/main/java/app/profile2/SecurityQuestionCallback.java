package app.profile2;

import android.view.View;

/** OK on the message that the security question was saved: the dialog closes. */
public final class SecurityQuestionCallback implements View.OnClickListener {
    public final SecurityQuestionDialog dialog;
    public final int kind;

    public SecurityQuestionCallback(SecurityQuestionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
