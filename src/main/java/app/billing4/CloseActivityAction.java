/*
 * Refresh hook that records an analytics event and then finishes the host activity of the enroll
 * fragment, but only when the fragment still has an activity.
 */
package app.billing4;

import android.app.Activity;

import app.model.Refreshable;

import events.AnalyticsTracker;

public final class CloseActivityAction implements Refreshable {
    public final EnrollAutoPayFragment fragment;

    public CloseActivityAction(EnrollAutoPayFragment fragment) { this.fragment = fragment; }

    @Override
    public void refresh() {
        AnalyticsTracker.trackEvent(9);
        Activity hostActivity = fragment.getActivity();
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }
}
