/*
 * Reloads the ways-to-save data when a tab is picked, storing the tab's EfficiencyCategory tag as
 * currentTab; reselecting a tab does nothing.
 */
package app.efficiency

import app.efficiency.EfficiencyCategory as WaysToSaveTab
import com.google.android.material.tabs.TabLayout

internal class WaysToSaveTabListener(private val fragment: WaysToSaveFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // sortOption is reset to -1 before the reload; a non-category tag makes the next cast
        // throw.
        fragment.sortOption = -1
        fragment.currentTab = tab?.tag as WaysToSaveTab
        fragment.loadTabData()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // empty implementation
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // empty implementation
    }
}
