package qc

/** The number the text holds, or defaultValue when it holds none. */
fun String?.toDoubleOrDefault(defaultValue: Double = 0.0): Double = this?.trim()?.toDoubleOrNull() ?: defaultValue

/** Whether the text has at least one character. */
fun CharSequence?.isNotEmptyText(): Boolean = !this.isNullOrEmpty()
