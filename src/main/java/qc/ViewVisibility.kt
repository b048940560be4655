/*
 * Extension that shows any view by setting it to VISIBLE.
 */
package qc

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}
