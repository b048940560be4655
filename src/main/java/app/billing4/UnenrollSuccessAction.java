package app.billing4;

import android.view.View;

/**
 * OK of the "unenrolled from AutoPay" message. The dialog closes itself and the AutoPay screen has
 * already been refreshed, so the button has nothing more to do; one shared instance serves every
 * dialog.
 */
public final class UnenrollSuccessAction implements View.OnClickListener {
    public static final UnenrollSuccessAction INSTANCE = new UnenrollSuccessAction();

    private UnenrollSuccessAction() {
    }

    @Override
    public void onClick(View view) {
        // Nothing to do beyond the dialog's own dismissal.
    }
}
