/*
 * Click listener that closes the activity it was built with: a tap checks that the activity is
 * non-null and calls finish() on it.
 */
package elnelio;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.Preconditions;

public final class ActivityFinishListener implements View.OnClickListener {

    public final int type;

    public final FragmentActivity activity;

    public ActivityFinishListener(FragmentActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1 and every other value run identical steps, so the type passed to the
        // constructor does not change what a tap does.
        switch (type) {
            case 0:
                {
                    Activity activity = this.activity;
                    // A null activity fails here before finish() is reached.
                    Preconditions.checkNotNullParameter(activity, "$activity");
                    activity.finish();
                    return;
                }
            case 1:
                {
                    Activity activity = this.activity;
                    Preconditions.checkNotNullParameter(activity, "$activity");
                    activity.finish();
                    return;
                }
            default:
                {
                    Activity activity = this.activity;
                    Preconditions.checkNotNullParameter(activity, "$activity");
                    activity.finish();
                    return;
                }
        }
    }
}
