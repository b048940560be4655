/*
 * Routes a compound button's checked state by kind. Kind 0 sets OutageWeatherActivity.loopChecked,
 * and any other kind writes "1" or "0" to the button's RegistrationData tag.
 */
package jaltenia

import android.widget.CompoundButton
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import registration.RegistrationData

class CheckedChangeListener(@JvmField val kind: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> OutageWeatherActivity.loopChecked = isChecked
           else ->{
               // The button's tag must hold a RegistrationData; any other tag makes this cast
               // throw.
               with(compoundButton.tag as RegistrationData) {
                   update(fieldName, if(isChecked)"1" else "0")      // update isChecked on RegistrationData
               }
           }
        }
    }

    companion object {
        @JvmField
        val WEATHER_TOGGLE = CheckedChangeListener(0)
        @JvmField
        val REGISTRATION_TOGGLE = CheckedChangeListener(1)
    }
}
