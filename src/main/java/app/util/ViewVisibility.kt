package app.util

import android.view.View

/** Removes the view from the layout. */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view. */
fun View.show() {
    visibility = View.VISIBLE
}

/** True only for a non-null true. */
fun Boolean?.isTrue(): Boolean = this == true
