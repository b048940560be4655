package app.utility

import android.view.View
import app.util.StringUtils

/** Checks and conversions for the values typed into form fields. */
object ValidationUtility {

    /** True for null or "". */
    @JvmStatic
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()

    /** The text without currency symbol, thousands separators and spaces, e.g. "$1,200.50" gives "1200.50". */
    @JvmStatic
    fun toPlainNumber(value: String?): String = value.orEmpty().replace("$", "").replace(",", "").trim()

    /** The number in the text, or 0.0 when it is empty or not a number. */
    @JvmStatic
    fun emptyParseDouble(value: String?): Double = value?.trim()?.toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun hideKeyboard(view: View) = StringUtils.hideKeyboard(view)
}
