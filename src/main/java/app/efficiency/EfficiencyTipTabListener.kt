package app.efficiency

import com.google.android.material.tabs.TabLayout
import energysaving.EfficiencyTipGoal

/**
 * The tab's a value must be an EfficiencyTipGoal for every tab.
 */
class EfficiencyTipTabListener(
    private val presenter: EfficiencyTipsFragment
) : TabLayout.d {

    override fun c(tab: TabLayout.g_2?) {
        // A null tab or a non-EfficiencyTipGoal value makes this cast throw.
        presenter.selectTab(tab?.a as EfficiencyTipGoal)
    }

    override fun a(tab: TabLayout.g_2?) {
        presenter.selectTab(tab?.a as EfficiencyTipGoal)
    }

    /**
     * Intentionally does nothing; only c and a forward the tab.
     */
    override fun b(tab: TabLayout.g_2?) {
    }
}
