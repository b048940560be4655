package ui

import android.text.method.LinkMovementMethod
import android.widget.TextView

/** True when the text is null or has no characters. */
fun String?.isNullOrEmptyText(): Boolean = this == null || this.isEmpty()

/** Lets the clickable spans of the text respond to taps. */
fun TextView.makeClickable() {
    movementMethod = LinkMovementMethod.getInstance()
}
