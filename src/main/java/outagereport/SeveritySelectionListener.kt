package outagereport

import com.pelnelio.scm.application.chooser.OptionItem
import options.OptionSelectionListener

/** Keeps the severity picked in the chooser. */
class SeveritySelectionListener(private val fragment: OutageSeverityFragment) : OptionSelectionListener {

    override fun onOptionSelected(item: OptionItem) {
        fragment.selectedSeverity = item
    }
}
