package app.util

/** The value, or 0.0 for null. */
fun Double?.orZero(): Double = this ?: 0.0
