/*
 * Shows the annual or monthly goal view on the fragment when a tab is picked, storing the tab's
 * tag in savingType before choosing the view; unselect and reselect do nothing.
 */
package app.efficiency

import app.efficiency.AnnualGoalFragment.Companion.AnnualGoalTab
import com.google.android.material.tabs.TabLayout

internal class AnnualGoalTabListener(private val fragment: AnnualGoalFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab, or a tag that is not an AnnualGoalTab, makes this cast throw.
        fragment.savingType = tab?.tag as AnnualGoalTab
        when (fragment.savingType) {
            AnnualGoalTab.ANNUAL -> {
                fragment.showAnnualGoal()
            }
            AnnualGoalTab.MONTHLY -> {
                fragment.showMonthlyGoal()
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // empty implementation
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // empty implementation
    }

}
