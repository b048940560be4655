package verification

import app.validation2.ActionSheetBuilder

/** Once every secondary value asked for is valid, the screen hands them on. */
class SecondaryValidationListener(private val fragment: SecondaryVerificationFragment) :
    ActionSheetBuilder.FormValidationCallback {

    override fun onSuccess(values: List<String>) {
        fragment.onVerified()
    }
}
