package messagecenter

import app.validation2.ActionSheetBuilder

/** Sends the new message once every field of the form is valid. */
class ComposeValidationListener(private val fragment: ComposeMessageFragment) : ActionSheetBuilder.FormValidationCallback {

    override fun onSuccess(values: List<String>) {
        fragment.sendMessage()
    }
}
