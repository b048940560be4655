package registration

/**
 * A registration step that submits the sign-up. When the server confirms it, the "almost
 * finished" dialog is shown (LiveDataObserver kind 17), titled by the field named "16" where the
 * step has one, and closing it moves the flow on.
 */
abstract class NiSourceRegistrationFragment : RegistrationStepOneFragment() {

    /** The step's form field of that name, if it has dynamic fields. */
    open fun findFieldByName(name: String): RegistrationData? = null
}
