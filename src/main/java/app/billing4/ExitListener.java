/*
 * Refresh callback that records analytics event 6 and then finishes the prompt fragment's host
 * activity, skipping the finish when the fragment is already detached.
 */
package app.billing4;

import android.app.Activity;
import events.AnalyticsTracker;
import app.model.Refreshable;

public final class ExitListener implements Refreshable {

    public final PreLoginPayBillPromptFragment fragment;
    public ExitListener(PreLoginPayBillPromptFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void refresh() {
        AnalyticsTracker.trackEvent(6);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
