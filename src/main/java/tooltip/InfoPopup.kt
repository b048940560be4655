package tooltip

import android.view.View

/** An information bubble shown at [anchorView]; closing it hides the anchor and tells [callback]. */
class InfoPopup(var anchorView: View?) {

    interface Callback {
        fun onClose()
    }

    var callback: Callback? = null
}
