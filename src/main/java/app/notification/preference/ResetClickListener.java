package app.notification.preference;

import android.view.View;

/** Cancel of the quiet-hours screen: the window goes back to the default 10 PM to 8 AM. */
public final class ResetClickListener implements View.OnClickListener {
    public final QuietHoursFragment fragment;
    public final int mode;

    public ResetClickListener(QuietHoursFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        fragment.setDefaultTimes();
    }
}
