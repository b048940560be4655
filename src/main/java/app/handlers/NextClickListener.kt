package app.handlers

import android.view.View
import app.profile2.ChangeEmailDialog

/** A dialog's next button, chosen by action: 7 the e-mail change, sent once its fields' checks pass. */
class NextClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            7 -> (target as ChangeEmailDialog).let {
                if (it.confirmEmailField?.isValid() != false) it.saveEmailChange()
            }
        }
    }
}
