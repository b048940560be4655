/*
 * Stores a checkbox's state in the field data held in its tag, keyed by the field id as a string:
 * "1" when checked, "0" otherwise.
 */
package garvavio.ui

import android.widget.CompoundButton
import garvavio.GarvaVioFieldData as SmartFormFieldData

object GarvaVioCheckListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val fieldData = buttonView.tag as SmartFormFieldData
        fieldData.setFieldValue(fieldData.fieldId.toString(), if (isChecked) "1" else "0")
    }

}
