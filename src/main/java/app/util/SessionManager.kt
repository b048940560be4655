package app.util

import account.AccountDetails
import account.AccountSnapshot
import android.util.Base64
import app.account.UtilityAccount
import app.profile.UserProfile
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import language.LanguageCache
import language.LanguageOption
import paymentmodel.AuthTokenInfo
import prefs.AppPreferences
import session.AppSession
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The signed-in session: the login token (IL-CX_022, sent by the networking layer as
 * `Authorization: Bearer <token>`), the legacy session code, the user's profile (IL-CX_023), the
 * payment gateway token, and the last account snapshot (IL-CX_029). Cleared on sign-out.
 */
object SessionManager {

    @JvmField val instance: SessionManager = this

    @JvmField val Companion: SessionManager = this

    /** The login token; empty when nobody is signed in. */
    @JvmField var token: String = ""

    /** The legacy portal's session code, sent as SessionCode. */
    @JvmField var sessionCode: String = ""

    /** A key the profile edits send to verify the user; empty when none is held. */
    @JvmField var verificationKey: String = ""

    @JvmField var userProfile: UserProfile? = null

    @JvmField var authTokenInfo: AuthTokenInfo? = null

    /** The current account's snapshot (IL-CX_029), kept by whoever reads it. */
    @JvmField var accountSnapshot: AccountSnapshot? = null

    /** What the signed-in user may do, as granted at sign-in. */
    @JvmField val permissions: HashSet<String> = HashSet()

    /** The languages the app offers. */
    @JvmField var languageList: ArrayList<LanguageOption> = ArrayList()

    val currentUser: UserProfile? get() = userProfile

    val profile: UserProfile? get() = userProfile

    val session: SessionManager get() = this

    /** Starts a fresh session at app start. */
    @JvmStatic
    fun init() {
        reset()
        languageList = arrayListOf(
            LanguageOption("EN", "English"),
            LanguageOption("FR", "Français"),
            LanguageOption("ES", "Español"),
        )
    }

    /** Ends the session: forgets the token, the user and the accounts. */
    @JvmStatic
    fun reset() {
        token = ""
        sessionCode = ""
        verificationKey = ""
        userProfile = null
        authTokenInfo = null
        accountSnapshot = null
        permissions.clear()
        AppSession.clear()
    }

    /** Keeps the stored session in step with memory: a session without a user is ended. */
    @JvmStatic
    fun refresh() {
        if (token.isNotEmpty() && userProfile == null) {
            reset()
        }
    }

    @JvmStatic fun isLoggedIn(): Boolean = token.isNotEmpty()

    @JvmStatic fun isAuthenticated(): Boolean = isLoggedIn()

    fun isGuest(): Boolean = !isLoggedIn()

    /** Signed-in users can act for their own accounts (e.g. report an outage at their address). */
    @JvmStatic fun isArmUser(): Boolean = isLoggedIn()

    @JvmStatic fun getToken(): String = token

    @JvmStatic fun getSessionCode(): String = sessionCode

    @JvmStatic fun getVerificationKey(): String = verificationKey

    @JvmStatic fun getXsrfToken(): String = token

    @JvmStatic fun getVlgSession(): String = sessionCode

    @JvmStatic fun getUserId(): String = userProfile?.userId ?: ""

    @JvmStatic
    fun getLanguageCode(): String = AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN") as String

    @JvmStatic fun hasPermission(permission: String): Boolean = permissions.contains(permission)

    @JvmStatic
    fun isModuleEnabled(module: String): Boolean = LanguageCache.enabledModules.any { it.equals(module, ignoreCase = true) }

    // ---- the account snapshot under the names the screens use

    @JvmStatic fun getAccountSnapshot(): AccountSnapshot? = accountSnapshot

    @JvmStatic fun getSnapshot(): AccountSnapshot? = accountSnapshot

    @JvmStatic fun accountSnapshot(): AccountSnapshot? = accountSnapshot

    @JvmStatic fun getAccount(): AccountSnapshot? = accountSnapshot

    @JvmStatic fun getSessionData(): AccountSnapshot? = accountSnapshot

    // ---- the user's utility account

    @JvmStatic fun getDefaultAccount(): UtilityAccount? = AppSession.utilityAccount

    @JvmStatic fun currentAccount(): UtilityAccount? = AppSession.utilityAccount

    /** The signed-in user with the current account, or null when nobody is signed in. */
    @JvmStatic
    fun getAccountDetails(): AccountDetails? {
        val user = userProfile ?: return null
        val account = AppSession.utilityAccount
        val summary = accountSnapshot?.account
        return AccountDetails().apply {
            userId = user.userId
            userName = user.username
            name = user.fullName
            email = user.email
            accountNumber = account?.accountNumber ?: user.accountNumber
            premiseNumber = account?.premiseNumber ?: ""
            statusCode = summary?.statusCode ?: ""
            balance = if (summary != null) String.format(Locale.US, "%.2f", summary.balance) else ""
        }
    }

    @JvmStatic fun getUser(): AccountDetails? = getAccountDetails()

    // ---- account type names: "RES" is residential, other codes commercial

    @JvmStatic
    fun getAccountType(code: String): String = when {
        code.isEmpty() -> ""
        code.equals("RES", true) || code.equals("Residential", true) -> "Residential"
        else -> "Commercial"
    }

    @JvmStatic fun resolveAccountType(code: String): String = getAccountType(code)

    @JvmStatic fun encodeValue(code: String): String = getAccountType(code)

    @JvmStatic fun formatAccountNumber(code: String): String = getAccountType(code)

    // ---- encryption of values sent to the payment pages (AES, key = the app's encrypt password)

    @JvmStatic
    fun getEncryptionKey(): String = GlobalAccess.getGlobalAppContext().getString(R.string.encrypt_password)

    /** AES/CBC of the text with the encryption key (padded to 16 bytes, also the IV), in Base64. */
    @JvmStatic
    fun encrypt(text: String): String {
        val key = getEncryptionKey().toByteArray(Charsets.UTF_8).copyOf(16)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(key))
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    @JvmStatic fun getValue(text: String): String = encrypt(text)
}
