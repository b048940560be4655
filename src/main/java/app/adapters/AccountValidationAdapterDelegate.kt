package app.adapters

import android.view.View
import registration.RegistrationData

/** An account-validation row of a registration form: a choice the user taps. */
class AccountValidationAdapterDelegate {

    class MyAdapterDelegateModule {

        /** The row's data: the registration field it shows. */
        class ModuleData(val registrationData: RegistrationData)

        /** Shows the row as chosen (or not), with the error state its field now has. */
        fun bindSelection(view: View, data: ModuleData, selected: Boolean) {
            view.isSelected = selected
            view.isActivated = data.registrationData.fieldState?.hasError == true
        }
    }
}
