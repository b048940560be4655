package app.account.ui;

import android.app.Activity;

import app.model.Refreshable;
import events.AnalyticsTracker;

/**
 * Refresh reports RESULT_OK and finishes the hosting activity. A detached fragment gets only
 * the tracking event.
 */
public final class PaperlessCloseCallback implements Refreshable {

    public final PaperlessEnrollFragment fragment;

    public PaperlessCloseCallback(PaperlessEnrollFragment paperlessSetupFragment) {
        this.fragment = paperlessSetupFragment;
    }

    @Override
    public void refresh() {
        AnalyticsTracker.trackEvent(7);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
        Activity activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }
}
