package app.help

import androidx.lifecycle.ViewModelProvider
import app.fonticon.FormField
import app.observers2.BaseFragment
import app.ui.signin.LoginViewModel
import utils.AccountManager

/**
 * Forgot password: the user id (account number) and email are checked, then the reset is asked
 * for (FORGOT_PASSWORD_TAG, UserLogin/GetLoginHelp).
 */
class ForgotPasswordFragment : BaseFragment() {

    companion object {
        @JvmField
        val companion: Companion = this
    }

    var userIdView: FormField? = null
    var emailView: FormField? = null

    /** The text box of the first field (the account entered). */
    val inputField: android.widget.EditText? get() = userIdView?.editText

    /** Asks for the password reset of the account and email entered. */
    fun submitRequest() {
        showLoader()
        val state = ViewModelProvider(this).get(LoginViewModel::class.java).getState()
        val params = hashMapOf<String, Any?>(
            "LanguageCode" to AccountManager.getLanguageCode(),
            "type" to 1,
            "Email" to emailView?.getValue().orEmpty(),
            "IPAddress" to AccountManager.AccountRepository.getIpAddress(AccountManager.INSTANCE, false, 1),
            "IsForgotPassword" to 1,
            "IsShow" to false,
            "UtilityAccountNumber" to userIdView?.getValue().orEmpty(),
            "RequestType" to 1,
        )
        state.makeRequest("UserLogin/GetLoginHelp", "FORGOT_PASSWORD_TAG", params)
    }
}
