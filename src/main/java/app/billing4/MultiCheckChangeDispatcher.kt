/*
 * Routes a checked-state change from a compound button to one of six screen-specific reactions,
 * chosen by the index given at construction. In each branch, target is cast to the type that index
 * expects, so a mismatched pair throws ClassCastException on the first toggle. Index 0 unchecks a
 * sibling radio button and asks the e-billing screen to re-evaluate. Index 1 gates a continue
 * button, and 2 keeps filter chips and their FilterItem tags in step. Indexes 3 and 4 toggle
 * preference rows and contact fields, and any other index writes a "1"/"0" flag into registration
 * data.
 */
package app.billing4

import android.view.View
import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import filter.FilterFragment
import filtermodel.FilterItem
import app.outage.report.ReportOutageServiceAddressFragment
import app.notification.preference.PreferenceDetailFragment
import app.brilanix.BrilaNixStep1Fragment
import registration.RegistrationData

class MultiCheckChangeDispatcher(val target: Any, val index: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (this.index) {

            0 -> {
                // Checking this button unchecks rbABN so the two behave as an exclusive pair, and
                // onSelectionChanged runs on both check and uncheck.
                val fragment = target as EBillingFragment
                if (isChecked) {
                    (fragment.findCachedViewById(R.id.rbABN) as SCMRadioButton).isChecked = false
                }
                fragment.onSelectionChanged()
                return
            }
            1 -> {
                val fragment = target as BrilaNixStep1Fragment
                val continueButton = fragment.findCachedViewById(R.id.btnContinue) as SCMButton
                var enabled = true
                if (isChecked) {
                    // Continue is enabled only when this button and avoidShutOffCheckBox are both
                    // checked. A null checkbox counts as unchecked, because the safe call gives
                    // null, which is not true. For example, isChecked true with the checkbox
                    // unchecked gives enabled false.
                    if (fragment.avoidShutOffCheckBox?.isChecked != true) {
                        enabled = false
                    }
                } else {
                    enabled = false
                }
                continueButton.isEnabled = enabled
                return
            }
            2 -> {
                val fragment = target as FilterFragment
                val tag = button.tag
                // A button whose tag is not a FilterItem is ignored. Otherwise the tag's checked
                // flag always follows the button first.
                if (tag is FilterItem) {
                    tag.checked = isChecked
                    if (tag.type == 0) {
                        // Type 0 is the "select all" item: apply its state to every other item
                        for (item in fragment.items) {
                            if (item.type != 0) {
                                item.checked = isChecked
                            }
                            // Each item's chip, the select-all chip included, is found by using
                            // the item itself as the view tag. A missing group or chip is skipped.
                            fragment.chipGroup?.findViewWithTag<Chip>(item)?.isChecked = isChecked
                        }
                    } else {
                        // Keep the "select all" item in sync without re-triggering its listener
                        var b = true
                        var i2 = fragment.items.size - 1
                        while (i2 >= 0) {
                            if (fragment.items[i2].type == 0) {
                                val chip = fragment.chipGroup?.findViewWithTag<Chip>(fragment.items[i2])
                                // The listener is detached so that setting this chip does not
                                // re-enter the type 0 branch and overwrite every item. It is then
                                // restored from fragment.chipListener.value.
                                chip?.setOnCheckedChangeListener(null)
                                chip?.isChecked = b
                                fragment.items[i2].checked = b
                                chip?.setOnCheckedChangeListener(fragment.chipListener.value)
                            } else {
                                b = fragment.items[i2].checked and b
                            }
                            i2--
                        }
                    }
                }
                return
            }
            3 -> {
                val fragment = target as PreferenceDetailFragment
                // Every email preference takes the switch's state, then the adapter redraws all
                // rows.
                for (ep in fragment.emailPreferences) {
                    ep.isEnabled = isChecked
                }
                fragment.emailPreferenceAdapter.notifyDataSetChanged()
                return
            }
            4 -> {
                val fragment = target as ReportOutageServiceAddressFragment
                // When checked, both contact fields are shown. Otherwise they are set to GONE, so
                // they take no layout space.
                if (isChecked) {
                    (fragment.findCachedViewById(R.id.etContactName) as ExSCMEditText).visibility = View.VISIBLE
                    (fragment.findCachedViewById(R.id.etContactPhoneNumber) as ExSCMEditText).visibility = View.VISIBLE
                    return
                }
                (fragment.findCachedViewById(R.id.etContactName) as ExSCMEditText).visibility = View.GONE
                (fragment.findCachedViewById(R.id.etContactPhoneNumber) as ExSCMEditText).visibility = View.GONE
                return
            }
            else -> {
                // Here both target and the button's tag must be RegistrationData. The value for
                // the tag's key is set on target as "1" when checked and "0" when not.
                val registrationData = target as RegistrationData
                val tagData = button.tag as RegistrationData
                registrationData.setValue(tagData.key, if (isChecked) "1" else "0")
                return
            }

        }
    }
}
