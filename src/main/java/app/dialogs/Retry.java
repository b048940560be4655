package app.dialogs;

import android.view.View;

/** The OK button of the message screen's result dialog: kind 1 leaves the message screen. */
public final class Retry implements View.OnClickListener {
    private final MessageFragment fragment;
    private final int kind;

    public Retry(MessageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            fragment.close();
        }
    }
}
