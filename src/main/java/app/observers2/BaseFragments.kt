package app.observers2

import android.view.View
import app.util.AppSnackbar

/** A toolbar with the back arrow and the title. */
fun BaseFragment.createToolbarConfig(titleText: String): ToolbarConfig =
    createToolbarConfig(titleText, null, null, false)

/** An alert with the message. */
fun BaseFragment.showMessage(message: String) = showMessage(null, message, false)

/** The message in a snackbar at the bottom of the view (the screen's view when there is none). */
fun BaseFragment.showErrorMessage(view: View?, message: String) {
    AppSnackbar.show(view ?: this.view, message)
}
