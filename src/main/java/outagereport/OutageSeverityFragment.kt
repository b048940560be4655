package outagereport

import app.observers2.BaseFragment
import com.pelnelio.scm.application.chooser.OptionItem

/** The outage report step asking how severe the outage is. */
class OutageSeverityFragment : BaseFragment() {

    var selectedSeverity: OptionItem? = null

    fun localizedString(resId: Int): String = getLocalizedString(resId)
}
