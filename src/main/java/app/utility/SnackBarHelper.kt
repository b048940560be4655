package app.utility

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Short messages shown at the bottom of a screen. */
object SnackBarHelper {

    /** Shows the message in a snackbar anchored to the container (e.g. a missing required value). */
    @JvmStatic
    fun show(container: View, message: String) {
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show()
    }
}
