package app.efficiency

import com.google.android.material.tabs.TabLayout
import energysaving.DrEventType

class TabChangeListener(val fragment: DREventListFragment) : com.google.android.material.tabs.TabLayout.d {

    /**
     * a and c both pass the tab's a on as a DrEventType; b does nothing.
     */
    override fun a(tab: TabLayout.g_2?) {
        fragment.selectEvent(tab?.a as DrEventType)

    }

    override fun b(tab: TabLayout.g_2?) {
    }

    override fun c(tab: TabLayout.g_2?) {
        fragment.selectEvent(tab?.a as DrEventType)
    }


}
