package app.success;

import android.app.Activity;

import app.observers2.BaseFragment;

/**
 * Confirmation screen: its close button (ActionClickListener kind 0) finishes the host activity,
 * and a confirmed request reported by its view model closes it with RESULT_OK.
 */
public class ConfirmationFragment extends BaseFragment {
    public static final int FLAGS = 0;

    public void onConfirmed() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
