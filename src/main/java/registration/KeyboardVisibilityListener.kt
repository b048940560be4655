/*
 * Shows the fragment's bottom next/previous bar while the soft keyboard is visible; when the
 * keyboard closes, it clears the activity's current focus and hides the bar.
 */
package registration

import android.app.Activity
import android.widget.LinearLayout
import com.pelnelio.columbia.R
import utils.KeyboardHelper
import app.util.hide
import app.util.show

class KeyboardVisibilityListener(private val mFragment: RegistrationFragment) :
    KeyboardHelper.VisibilityListener {
    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        if (isVisible.not())
            // A null context, a context that is not an Activity, or no focused view makes this
            // line throw; the exception is only printed, and the bar is still hidden below.
            try {
                (mFragment.context as Activity).currentFocus!!.clearFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        if (isVisible) {
            mFragment.requireView().findViewById<LinearLayout>(R.id.layNextPrevBottomLayout).show()
        } else {
            mFragment.requireView().findViewById<LinearLayout>(R.id.layNextPrevBottomLayout).hide()
        }
    }
}
