/*
 * On refresh, records an analytics event and opens the dashboard's HOME destination in a fresh
 * task, then finishes this activity and the ones below it with the same affinity. When the
 * fragment is no longer attached to an activity, only the event is recorded.
 */
package app.brilanix;

import android.app.Activity;
import android.content.Intent;

import events.AnalyticsTracker;

import app.model.Refreshable;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

public final class DashboardRedirect implements Refreshable {
    public final BrilaNixFragment fragment;

    public DashboardRedirect(BrilaNixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        AnalyticsTracker.INSTANCE.track(7);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Intent intent = DashboardActivity.Companion.createIntent(DashboardActivity.companion, activity, "HOME", null, 4);
            // NEW_TASK together with CLEAR_TASK discards the existing task before the dashboard
            // starts, so Back cannot return to earlier screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finishAffinity();
        }
    }
}
