package listeners;

import android.view.View;

import app.success.AlertFactory;

/** Done of a success alert (mode 7): the alert closes, then its refreshable is told. */
public final class ClickListener implements View.OnClickListener {
    public final AlertFactory alert;
    public final int mode;

    public ClickListener(AlertFactory alert, int mode) {
        this.alert = alert;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        alert.dismissAllowingStateLoss();
        if (alert.refreshable != null) {
            alert.refreshable.refresh();
        }
    }
}
