package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.model.Refreshable;

/**
 * Closing the AutoPay result returns to the screen the enrollment was opened from, or closes the
 * screen when the enrollment was opened directly.
 */
public final class AutoPaySuccessListener implements Refreshable {
    public final EnrollAutoPayFragment fragment;

    public AutoPaySuccessListener(EnrollAutoPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }
}
