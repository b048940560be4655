package app.utils

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelnelio.columbia.R
import formatting.CurrencyFormatter

/** Opens the keyboard for this view. */
fun View.showKeyboard(context: Context?) {
    val manager = (context ?: this.context).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    requestFocus()
    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Closes the keyboard this view opened. */
@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) {
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Hides the soft keyboard shown for this view's window. */
fun View.hideKeyboard() = hideKeyboard(this)

/** Closes the keyboard of this screen. */
fun Fragment.hideKeyboard() {
    view?.let { hideKeyboard(it) }
}

/** Closes the keyboard of the focused view, if it is open. */
fun Activity.closeKeyboard() {
    currentFocus?.let { hideKeyboard(it) }
}

/** The text colour of a chosen option. */
fun TextView.setSelectedColor() {
    setTextColor(context.getColor(R.color.app_theme_color))
}

/** The text colour of an option that is not chosen. */
fun TextView.setDefaultColor() {
    val value = TypedValue()
    context.theme.resolveAttribute(R.attr.niSourceTextColorPrimary, value, true)
    setTextColor(if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) value.data else 0xFF000000.toInt())
}

fun nonNullString(value: String?): String = value ?: ""

/** The list itself, or a new empty list for null. */
fun <T> ArrayList<T>?.nonNull(): ArrayList<T> = this ?: ArrayList()

fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

/** The amount with two decimals, no currency sign (callers add "$" or a unit); null reads as 0. */
fun Double?.formatAmount(): String = String.format(java.util.Locale.US, "%.2f", this ?: 0.0)

/** An amount given as text, with two decimals ("0.00" for null or a non-number). */
fun String?.formatAmount(): String =
    String.format(java.util.Locale.US, "%.2f", this?.replace(",", "")?.trim()?.toDoubleOrNull() ?: 0.0)
