package app.efficiency

import app.observers2.BaseFragment
import com.pelnelio.scm.application.chooser.OptionItem

/** Asks for the household income: the options offered and the one chosen (kept in formData). */
class ChooserFragment : BaseFragment() {
    val householdIncomeOptions = ArrayList<OptionItem>()
    val formData = FormData()

    /** The answers chosen so far. */
    class FormData {
        var householdIncome: OptionItem? = null
    }
}
