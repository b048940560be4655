package app.extensions

/** The number as a Long; null is 0. */
fun Number?.toLongValue(): Long = this?.toLong() ?: 0L
