/*
 * Refresh action that logs two analytics events, then restarts the app at the dashboard's HOME
 * screen.
 */
package elnelio;

import android.app.Activity;
import android.content.Intent;

import events.AnalyticsTracker;

import app.util.Preconditions;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import app.model.Refreshable;

public final class NavigateHomeAction implements Refreshable {

    public final ElneLioEnrollmentFragment fragment;

    public NavigateHomeAction(ElneLioEnrollmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        AnalyticsTracker.trackEvent(7);
        AnalyticsTracker.trackEvent(11);
        Activity activity = fragment.getActivity();
        // Throws when the fragment is detached and has no activity.
        Preconditions.checkNotNull(activity);

        Intent intent = DashboardActivity.createIntent(activity, "HOME");
        // NEW_TASK with CLEAR_TASK makes the dashboard the root of a fresh task, and
        // finishAffinity then closes the activities left in this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
