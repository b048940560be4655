/*
 * On every layout change of the view it is attached to, asks the bottom navigation view to update
 * its layout; the new and old bounds passed in are not used.
 */
package app.navigation;

import android.view.View;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;

public final class NavigationLayoutListener implements View.OnLayoutChangeListener {
    public final SCMBottomNavigationView navigation;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SCMBottomNavigationView bottomNavigation = this.navigation;
        bottomNavigation.updateLayout();
    }

    public NavigationLayoutListener(SCMBottomNavigationView navigation) {
        this.navigation = navigation;
    }
}
