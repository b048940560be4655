package common

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/** Whether the text is null or has no characters. */
fun String?.isEmptyString(): Boolean = this.isNullOrEmpty()

/** Lets the links inside the text be tapped. */
fun TextView.setSpecialClickablePortionSCM() {
    movementMethod = LinkMovementMethod.getInstance()
    linksClickable = true
}

/** Closes the keyboard of the focused view, if it is open. */
fun Activity.hideSoftKeyboard() {
    val focused = currentFocus ?: return
    (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focused.windowToken, 0)
}
