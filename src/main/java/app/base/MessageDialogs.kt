package app.base

import android.app.Activity
import app.util.DialogHelper

/** A plain message dialog with an OK button. */
object MessageDialogs {
    @JvmStatic
    fun show(activity: Activity, message: String) {
        DialogHelper.show(message, activity)
    }
}
