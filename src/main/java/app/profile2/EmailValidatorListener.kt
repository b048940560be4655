package app.profile2

import app.validation.ValidationResult

/** The confirmation address must match the new address typed in the same dialog. */
class EmailValidatorListener(private val dialog: ChangeEmailDialog) :
    ValidationResult("Email addresses do not match.") {

    override fun isValid(value: String?): Boolean =
        value.orEmpty().trim().equals(dialog.newEmailField?.getRawText()?.toString().orEmpty().trim(), ignoreCase = true)
}
