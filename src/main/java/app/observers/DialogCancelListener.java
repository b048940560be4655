package app.observers;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * The Cancel button of a dialog screen: closes the dialog without saving.
 */
public final class DialogCancelListener implements View.OnClickListener {
    public final DialogFragment dialog;
    public final int kind;

    public DialogCancelListener(DialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
