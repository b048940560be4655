package app.utility

import android.app.Activity
import app.util.DialogHelper

/** Plain message dialogs. */
object AlertDialogHelper {

    /** Shows the message with an OK button. */
    @JvmStatic
    fun showDialog(message: String, activity: Activity) {
        DialogHelper.alert(message, activity)
    }
}
