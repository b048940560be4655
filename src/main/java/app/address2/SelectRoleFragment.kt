package app.address2

import android.content.Intent
import app.observers2.BaseFragment

/** Asks for the user's role on the account; the chosen one goes back to the opener. */
class SelectRoleFragment : BaseFragment() {
    /** The role picked, or null while none is. */
    var selectedRole: String? = null

    /** Hands the result to the host activity and closes it. */
    fun setResult(resultCode: Int, data: Intent) {
        activity?.run {
            setResult(resultCode, data)
            finish()
        }
    }
}
