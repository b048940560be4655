package app.address2

import app.billing2.AccountFormData.ServiceAddress

/** The address on one line, e.g. "1 Main St, Springfield, OH 43004"; empty parts are left out. */
fun ServiceAddress.getFormattedAddress(): String {
    val region = listOf(state, postcode).filter { it.isNotBlank() }.joinToString(" ")
    return listOf(addressLine1, suburb, region).filter { it.isNotBlank() }.joinToString(", ")
}
