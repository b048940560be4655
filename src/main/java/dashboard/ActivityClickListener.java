package dashboard;

import android.app.Activity;
import android.view.View;

/** A click on an activity's button; kind 9 is the Done button, which closes the activity. */
public final class ActivityClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public ActivityClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 9) {
            activity.finish();
        }
    }
}
