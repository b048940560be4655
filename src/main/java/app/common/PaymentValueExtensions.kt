package app.common

/** The text, or "" for null. */
fun String?.clean(): String = this ?: ""

/** True when the text holds something. */
fun String?.hasValue(): Boolean = !this.isNullOrEmpty()

/** The list itself, or a new empty list for null. */
fun <T> ArrayList<T>?.ensureList(): ArrayList<T> = this ?: ArrayList()

/** Adds the items when there are any. */
fun <T> ArrayList<T>.addAllSafe(items: Collection<T>?) {
    if (items != null) addAll(items)
}
