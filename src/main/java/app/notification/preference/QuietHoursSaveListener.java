package app.notification.preference;

import android.view.View;

/** OK on the message that the quiet hours were saved: the screen closes. */
public final class QuietHoursSaveListener implements View.OnClickListener {
    public final QuietHoursFragment fragment;
    public final int kind;

    public QuietHoursSaveListener(QuietHoursFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.goBack();
    }
}
