package startservice

import app.observers2.BaseDialogFragment

/** The status of a pending start-service request; the click that closes it (ViewActionListener) tells [closeListener]. */
class RequestStatusDialog : BaseDialogFragment() {

    interface CloseListener {
        fun onClosed()
    }

    var closeListener: CloseListener? = null

    fun closeDialog() = dismissDialog()
}
