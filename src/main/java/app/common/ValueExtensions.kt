package app.common

/** The value, with null read as false. */
fun Boolean?.toBoolean(): Boolean = this == true
