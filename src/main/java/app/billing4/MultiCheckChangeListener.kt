/*
 * Dispatches checked-state changes to four branches selected by index, casting target per branch,
 * so the index must match the fragment passed in. Index 0 unchecks rbDateOfBirth and asks the
 * e-billing screen to re-evaluate. Index 1 records the checked option in a security-question
 * dialog, 2 applies the switch to every text preference, and any other index shows or hides the
 * temporary mailing-address row.
 */
package app.billing4

import app.account.ui.ServiceOptionsFragment
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMRadioButton
import app.notification.preference.PreferenceDetailFragment
import app.profile2.SecurityQuestionDialog

class MultiCheckChangeListener(target: Fragment, val index: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * Held as Any and cast in each branch, so the runtime type must suit the index.
     */
    val target: Any = target

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (this.index) {
            0 -> {
                val fragment = this.target as EBillingFragment
                if (isChecked) {
                    (fragment.findCachedViewById(R.id.rbDateOfBirth) as SCMRadioButton).isChecked = false
                }
                fragment.onSelectionChanged()
                return
            }
            1 -> {
                val dialog = this.target as SecurityQuestionDialog
                if (isChecked) {
                    // Only a newly checked button updates selectedOption, from its OptionItem tag;
                    // an unchecked one keeps the previous choice. The following self-assignment
                    // still goes through the property's setter.
                    dialog.selectedOption = buttonView.tag as OptionItem
                }
                dialog.selectedOption = dialog.selectedOption
                return
            }
            2 -> {
                val fragment = this.target as PreferenceDetailFragment
                for (tp in fragment.textPreferences) {
                    tp.isEnabled = isChecked
                }
                // Every text preference has already been changed, so the adapter redraws all rows.
                fragment.textPreferenceAdapter.notifyDataSetChanged()
                return
            }
            else -> {
                val fragment = this.target as ServiceOptionsFragment
                // This branch reads buttonView.isChecked rather than the isChecked parameter. The
                // row becomes VISIBLE or GONE, and a missing row is skipped.
                if (buttonView.isChecked) {
                    (fragment.findCachedViewById(R.id.llTempMailingAddressesCheck) as LinearLayout?)?.visibility = View.VISIBLE
                } else {
                    (fragment.findCachedViewById(R.id.llTempMailingAddressesCheck) as LinearLayout?)?.visibility = View.GONE
                }
                return
            }

        }
    }
}
