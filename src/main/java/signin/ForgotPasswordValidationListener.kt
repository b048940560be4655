package signin

import app.help.ForgotPasswordFragment
import app.validation2.ActionSheetBuilder

/** Asks for the password reset once the user id and email are valid. */
class ForgotPasswordValidationListener(private val fragment: ForgotPasswordFragment) :
    ActionSheetBuilder.FormValidationCallback {

    override fun onSuccess(values: List<String>) {
        fragment.submitRequest()
    }
}
