/*
 * Forwards bottom-bar picks to the dashboard. The id of each selected item goes to
 * DashboardActivity.onResult with a null second argument, so showing the module is left to
 * onResult.
 */
package listeners;

import app.navigation.NavigationItem;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

/** A bottom-bar pick on the dashboard shows that module. */
public final class NavigationSelectionListener implements SCMBottomNavigationView.ItemSelectionListener {

    public final DashboardActivity activity;

    public NavigationSelectionListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(NavigationItem item) {
        activity.onResult(item.id, null);
    }
}
