package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.model.Refreshable;
import events.AnalyticsTracker;

/**
 * Closing the AutoPay result returns to the screen the enrollment was opened from, which reads the
 * account again, or closes the screen when the enrollment was opened directly.
 */
public final class AutoPaySuccessListener implements Refreshable {
    public final EnrollAutoPayFragment fragment;

    public AutoPaySuccessListener(EnrollAutoPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        // As CloseActivityAction: the AutoPay screen reads the account again (event 9).
        AnalyticsTracker.trackEvent(9);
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
