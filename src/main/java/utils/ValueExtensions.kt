package utils

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

/** The text, or "" for null. */
fun String?.orEmpty(): String = this ?: ""

fun Boolean?.orFalse(): Boolean = this == true
