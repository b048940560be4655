package app.profile2

import android.view.View
import app.dialogs.BottomSheetDialogs
import com.pelnelio.scm.application.chooser.OptionItem
import options.OptionSelectionListener

/**
 * A tap on the security question field lists the questions to choose from; the chosen one fills
 * the field.
 */
class PayBillData(private val dialog: SecurityQuestionDialog, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        BottomSheetDialogs.BottomSheetBuilder()
            .setTitle(dialog.questionTitle)
            .setOptions(dialog.questionOptions, object : OptionSelectionListener {
                override fun onOptionSelected(item: OptionItem) {
                    dialog.selectedOption = item
                    dialog.questionField?.setText(item.title ?: "")
                }
            }, dialog.selectedOption)
            .show(dialog.childFragmentManager)
    }
}
