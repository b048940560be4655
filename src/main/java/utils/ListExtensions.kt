package utils

/** The list itself, or a new empty list for null. */
fun <T> ArrayList<T>?.orEmptyList(): ArrayList<T> = this ?: ArrayList()
