package alerts;

import android.content.DialogInterface;

import callbacks.DialogCompleteListener;

import app.success.AlertFactory;

/**
 * The result dialog (see AlertFactory) for screens that want to hear when it closes: its listener
 * is told once the user leaves it, whether by its button or by dismissing it.
 */
public class SuccessDialogFragment extends AlertFactory {

    public DialogCompleteListener completeListener;
    public DialogCompleteListener listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (completeListener != null) {
            completeListener.onComplete();
        }
        if (listener != null) {
            listener.onComplete();
        }
    }
}
