/*
 * Closes the hosting activity when the view is clicked; the type given at construction picks a
 * switch branch, and every branch calls finish on the stored activity.
 */
package app.billing4;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Each type belongs to a different screen; all of them close the hosting activity.
 */
public final class FinishActivityClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final FragmentActivity activity;

    public FinishActivityClickListener(FragmentActivity fragmentActivity, int i) {
        this.type = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any type, including values other than 0 and 1, ends in the same finish call.
        switch (this.type) {
            case 0: {
                Activity target = this.activity;
                target.finish();
                return;
            }
            case 1: {
                Activity target = this.activity;
                target.finish();
                return;
            }
            default: {
                Activity target = this.activity;
                target.finish();
                return;
            }
        }
    }
}
