/*
 * Forwards tab selections and reselections to DREventListFragment.selectEvent, passing the tab's
 * tag cast as DrEventType; an untagged tab makes the cast throw.
 */
package app.efficiency

import com.google.android.material.tabs.TabLayout
import energysaving.DrEventType

class TabChangeListener(val fragment: DREventListFragment) : com.google.android.material.tabs.TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
        fragment.selectEvent(tab?.tag as DrEventType)

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.selectEvent(tab?.tag as DrEventType)
    }


}
