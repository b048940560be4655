package common

import android.view.View
import android.view.ViewGroup

/** Lets the user type in the field again. */
fun View.enableInput() = setInputEnabled(this, true)

/** Greys the field out and stops typing in it. */
fun View.disableInput() = setInputEnabled(this, false)

private fun setInputEnabled(view: View, enabled: Boolean) {
    view.isEnabled = enabled
    view.alpha = if (enabled) 1f else 0.5f
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            setInputEnabled(view.getChildAt(i), enabled)
            view.getChildAt(i).alpha = 1f
        }
    }
}
