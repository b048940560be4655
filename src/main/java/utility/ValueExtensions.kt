package utility

/** True when the text says "true" or "1" (any case); null is false. */
fun String?.isTrueValue(): Boolean = this != null && (this.equals("true", ignoreCase = true) || this == "1")

/** The text, or "" for null. */
fun String?.orEmptyValue(): String = this ?: ""
