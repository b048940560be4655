package meter

import com.pelnelio.scm.application.chooser.OptionItem
import options.OptionSelectionListener

/** Makes the meter picked in the sheet the one the screen shows. */
class MeterSelectListener(private val fragment: MeterSelectionFragment) : OptionSelectionListener {
    override fun onOptionItemSelected(item: OptionItem) {
        val index = fragment.meters.indexOfFirst { (it as Any) == item }
        if (index >= 0) {
            fragment.selectedIndex = index
        }
    }
}
