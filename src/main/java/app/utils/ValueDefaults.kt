package app.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun String?.orDefault(): String = this ?: ""

fun Double?.orDefault(): Double = this ?: 0.0

fun String?.orEmptyString(): String = this ?: ""

/** The value, or 0.0 for null. */
fun Double?.toDouble0(): Double = this ?: 0.0

/** The number in the text, or 0.0 when there is none. */
fun String?.toDouble0(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

/** The list itself, or a new empty list for null. */
fun <T> ArrayList<T>?.toSafeList(): ArrayList<T> = this ?: ArrayList()

/** Closes the keyboard this view opened. */
fun View.hideKeyboard(context: Context?) {
    val manager = (context ?: this.context).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(windowToken, 0)
}
