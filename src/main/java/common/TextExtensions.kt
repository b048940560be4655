package common

import android.view.View
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** True when the text has a non-blank character. */
fun String?.hasText(): Boolean = !isNullOrBlank()

/** The text, or "" when there is none. */
fun String?.orEmptyText(): String = this ?: ""

/** A form answer as a flag: "true", "1", "Y" and "yes" (any case) are true. */
fun String?.toBooleanValue(): Boolean =
    this != null && (equals("true", true) || this == "1" || equals("y", true) || equals("yes", true))

/** The text as a whole number, or [default] when it is not one. */
fun String?.toIntOrDefault(default: Int): Int = this?.trim()?.toIntOrNull() ?: default

/** The date written as "yyyy-MM-dd" (optionally followed by a time), or null when it is not one. */
fun String?.parseDate(): Date? {
    if (this.isNullOrBlank()) return null
    return try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(this)
    } catch (e: ParseException) {
        null
    }
}

/** The date rewritten from pattern [from] to pattern [to], or null when it does not match [from]. */
fun String.convertDate(from: String, to: String): String? = try {
    SimpleDateFormat(from, Locale.US).parse(this)?.let { SimpleDateFormat(to, Locale.US).format(it) }
} catch (e: ParseException) {
    null
}

fun View.hideView() {
    visibility = View.GONE
}
