@file:JvmName("AccountData")

package utils

import app.account.LinkedAccount
import app.account.UtilityAccount
import io.paperdb.Paper
import session.AppSession

/** The linked account the screens work on: the selected one, else the first stored one. */
fun selectedLinkedAccount(): LinkedAccount? =
    AppSession.selectedAccount
        ?: Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts", ArrayList())?.firstOrNull()

/** The utility account the screens work on: the session's one, else the first stored one. */
fun selectedUtilityAccount(): UtilityAccount? =
    AppSession.utilityAccount
        ?: Paper.book().read<ArrayList<UtilityAccount>>(AppSession.ACCOUNTS_KEY, ArrayList())?.firstOrNull()

fun selectedAccountId(): String = selectedLinkedAccount()?.customerAccountId ?: ""

fun selectedLdc(): String = selectedLinkedAccount()?.ldc ?: ""
