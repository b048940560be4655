package app.profile2

import app.validation.ValidationResult

/** The security question field is valid once a question is chosen in the dialog. */
class FamilyRowHolder(private val dialog: SecurityQuestionDialog, errorMessage: String) :
    ValidationResult(errorMessage) {

    override fun isValid(value: String?): Boolean = dialog.selectedOption != null
}
