package adapterdelegates

import registration.RegistrationData

/** Reads the phone number entered in a phone field of a dynamic form. */
object PhoneNumberHelper {

    /** A phone number: its digits only, as requests send it. */
    class PhoneNumber(val number: String?)

    @JvmStatic
    fun getPhoneNumber(field: RegistrationData): PhoneNumber =
        PhoneNumber(field.getFieldValue().value?.filter { it.isDigit() })
}
