package verification

import app.validation2.ActionSheetBuilder

/** Once the SSN (or tax id) field is valid, the screen hands it on. */
class SsnValidationListener(private val fragment: SsnVerificationFragment) : ActionSheetBuilder.FormValidationCallback {

    override fun onSuccess(values: List<String>) {
        fragment.onVerified()
    }
}
