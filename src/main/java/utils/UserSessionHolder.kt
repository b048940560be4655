package utils

import account.AccountSnapshot
import app.util.SessionManager

/** The signed-in session's data the screens read. */
object UserSessionHolder {
    /** The selected account's snapshot (IL-CX_029), once read. */
    @JvmStatic
    fun getAccountData(): AccountSnapshot? = SessionManager.getAccount()
}
