package actions;

import android.app.Activity;
import android.view.View;

/** Dialog button that ends the screen: action 1 finishes the activity. */
public final class ActivityActions implements View.OnClickListener {
    public final Activity activity;
    public final int action;

    public ActivityActions(Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 1) {
            activity.finish();
        }
    }
}
