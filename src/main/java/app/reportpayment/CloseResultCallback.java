package app.reportpayment;

import android.app.Activity;

import events.AnalyticsTracker;

import app.model.Refreshable;

/**
 * Closes the report screen after a result is acknowledged.
 */
public final class CloseResultCallback implements Refreshable {

    public final ReportAPaymentFragment fragment;

    public CloseResultCallback(ReportAPaymentFragment reportAPaymentFragment) {
        this.fragment = reportAPaymentFragment;
    }

    @Override
    public void refresh() {
        // RESULT_OK is set before finish so the caller receives it, and the activity is
        // fetched again each time because a detached fragment returns null.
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
