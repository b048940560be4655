package app.notification.preference;

import android.view.View;

/** Save of the quiet-hours screen: validates the window, then sends it. */
public final class SaveClickListener implements View.OnClickListener {
    public final QuietHoursFragment fragment;
    public final int mode;

    public SaveClickListener(QuietHoursFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        fragment.validateAndSave();
    }
}
