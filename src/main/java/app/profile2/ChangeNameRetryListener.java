package app.profile2;

import android.view.View;

/** The retry action of the name change's connection-error snackbar: sends the change again. */
public final class ChangeNameRetryListener implements View.OnClickListener {
    public final ChangeNameFragment fragment;
    public final int kind;

    public ChangeNameRetryListener(ChangeNameFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.submitName();
    }
}
