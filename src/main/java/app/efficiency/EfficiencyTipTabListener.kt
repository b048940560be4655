/*
 * Forwards tab selections and reselections from a TabLayout to EfficiencyTipsFragment.selectTab,
 * passing the TipTab stored in the tab's tag; a null or non-TipTab tag makes the cast throw, and
 * unselection is ignored.
 */
package app.efficiency

import com.google.android.material.tabs.TabLayout
import energysaving.TipTab

class EfficiencyTipTabListener(
    private val presenter: EfficiencyTipsFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        EfficiencyTipsFragment.selectTab(presenter, tab?.tag as TipTab)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        EfficiencyTipsFragment.selectTab(presenter, tab?.tag as TipTab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
