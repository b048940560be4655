package app.deposit;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Button listener of message dialogs, chosen by kind: 8 leaves the screen that showed the message
 * (budget my bill is not available).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 8) {
            Activity activity = ((Fragment) target).getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
