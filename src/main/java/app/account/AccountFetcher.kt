package app.account

import io.paperdb.Paper
import session.AppSession
import java.util.concurrent.Callable

/** Reads the user's stored utility accounts (AppSession.saveAccounts); run it off the main thread. */
object AccountFetcher : Callable<ArrayList<UtilityAccount>> {

    @JvmField val instance: AccountFetcher = this

    /** The fetcher itself, for Kotlin callers written against the Java name. */
    @Suppress("PropertyName")
    val INSTANCE: AccountFetcher get() = this

    override fun call(): ArrayList<UtilityAccount> =
        Paper.book().read<ArrayList<UtilityAccount>>(AppSession.ACCOUNTS_KEY) ?: ArrayList()
}
