package app.efficiency

import com.pelnelio.scm.application.chooser.OptionItem
import options.OptionSelectionListener

/** Keeps the household income picked in the sheet as the chooser's answer. */
class HouseholdIncomeCallback(private val fragment: ChooserFragment) : OptionSelectionListener {
    override fun onOptionItemSelected(item: OptionItem) {
        fragment.formData.householdIncome = item
    }
}
