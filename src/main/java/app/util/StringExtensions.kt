package app.util

/** The text itself, or "" for null. */
fun String?.nullToEmpty(): String = this ?: ""
