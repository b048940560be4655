package app.utils

import app.account.UtilityAccount
import app.util.SessionManager
import utils.AccountManager

/**
 * The signed-in user as the energy-assistance form reads it: the selected utility account, the
 * translated labels and messages, and whether the e-mail field may be edited.
 */
object UserContext {
    @JvmStatic
    fun getUtilityAccount(): UtilityAccount? = AccountManager.getSelectedAccount()

    @JvmStatic
    fun getLabel(resId: Int): String = AccountManager.getLabel(resId)

    @JvmStatic
    fun getMessage(resId: Int): String = AccountManager.getLabel(resId)

    /**
     * Whether the e-mail field is editable: when the user has an e-mail on file it is shown as
     * is; only without one, and when editableWhenMissing is set, may the user type it.
     */
    @JvmStatic
    fun getEmailAddress(editableWhenMissing: Boolean): Boolean {
        val email = SessionManager.getAccountDetails()?.email ?: ""
        return editableWhenMissing && email.isEmpty()
    }
}
