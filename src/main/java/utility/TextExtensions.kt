package utility

/** Whether the text is null or has no characters. */
fun CharSequence?.isEmptyText(): Boolean = this == null || this.isEmpty()

/** The same check called as a plain function: isEmptyText(text). */
@JvmName("isEmptyTextOf")
fun isEmptyText(text: CharSequence?): Boolean = text.isEmptyText()
