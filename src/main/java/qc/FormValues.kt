package qc

import utils.DateFormatter

/** Whether the text is null, empty or only blanks. */
fun String?.isEmptyValue(): Boolean = this.isNullOrBlank()

/** The list, or an empty one for null. */
fun <T> List<T>?.nonNullList(): List<T> = this ?: emptyList()

/** A form answer read as a yes/no: "true", "1", "Y" and "yes" are yes, anything else no. */
fun String?.parseBoolean(): Boolean =
    this != null && (equals("true", true) || this == "1" || equals("Y", true) || equals("yes", true))

/** The date text rewritten from one pattern to another (text that does not match is kept). */
fun String?.reformatDate(fromPattern: String, toPattern: String): String =
    DateFormatter.convert(this, fromPattern, toPattern)
