package utility

import android.text.Html
import android.text.Spanned
import app.account.UtilityAccount
import language.LanguageCache
import utils.AccountManager

/**
 * Helpers of the efficiency detail screens: image URLs, HTML texts, the currency symbol and the
 * selected account.
 */
object Utility {
    /** The full URL of an image path of the given section (for example "Efficiency"). */
    @JvmStatic
    fun createImageUrl(path: String?, section: String): String = AccountManager.instance.resolveUrl(path ?: "", section)

    @JvmStatic
    fun parseHtml(text: String?): Spanned = Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY)

    /** The currency symbol set by the configuration ("CurrencyFormat"), "$" when none is. */
    @JvmStatic
    fun getCurrencySymbol(): String = LanguageCache.configs["CurrencyFormat"]?.takeIf { it.isNotEmpty() } ?: "$"

    @JvmStatic
    fun getSelectedAccount(): UtilityAccount? = AccountManager.getSelectedAccount()
}
