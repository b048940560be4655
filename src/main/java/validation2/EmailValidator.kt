package validation2

/**
 * Checks an e-mail address (name@domain.tld); [localizedError] is the message shown when it is
 * not one. An empty field passes when [isOptional].
 */
class EmailValidator(localizedError: String, isOptional: Boolean) :
    validation.RegexValidator(EMAIL_PATTERN, localizedError, isOptional) {

    companion object {
        const val EMAIL_PATTERN = "^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"
    }
}
