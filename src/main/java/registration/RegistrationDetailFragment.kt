/*
 * Builds the registration details form and decides how the paperless-billing option first appears.
 * onAttach keeps the host's RegistrationData, if there is one, and creates the navigator.
 * onViewCreated wraps each name, email and password input in a FormField with its validators and
 * label, adds the paperless-billing and terms link texts, and sets the sign-up click handler. It
 * then uses the kept RegistrationData to set the paperless checkbox and row. initViewModel creates
 * a fragment-scoped RegistrationViewModel, and observeViewModel sends its event and account-state
 * streams to observer objects that are given this fragment.
 */
package registration

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import app.efficiency.ScreenObserver
import app.evcharging.LiveDataObserver
import app.fonticon.FormField
import app.notification.preference.ErrorHandler
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import prefs.AppPreferences
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import registration.RegistrationData
import viewmodel.RegistrationViewModel
import util.AccountRepository
import app.util.hide
import app.util.isTrue
import app.util.show
import validation.LengthRangeValidator
import validation.RequiredValidator

/**
 * Implements the toolbar, view model and observation hooks of its base class, and gives its title
 * through TitleProvider.
 */
class RegistrationDetailFragment : NiSourceRegistrationFragment(), TitleProvider {
    lateinit var viewModel: RegistrationViewModel
    /**
     * Stays null unless onAttach finds RegistrationData as the host data; while it is null, the
     * paperless section falls to its unchecked-and-shown default.
     */
    private var registrationData: RegistrationData? = null
    /**
     * These lateinit fields are assigned only in onViewCreated; reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var firstNameField: FormField
    lateinit var lastNameField: FormField
    lateinit var businessNameField: FormField
    lateinit var emailField: FormField
    lateinit var confirmEmailField: FormField
    lateinit var passwordField: FormField
    lateinit var confirmPasswordField: FormField
    /**
     * Replaced with a new navigator on every attach.
     */
    private var activityListener: ActionListener? = null

    override fun getTitle(): String =
        getLocalizedString(R.string.ML_Regis_EnterInformation)

    /**
     * Only a fragment with no parent builds its own toolbar, titled from the TITLE argument; a
     * missing key or a null bundle gives an empty title, and a nested fragment returns null.
     */
    override fun createToolbarConfig(): ToolbarConfig? {
        if (parentFragment == null) {
            return buildToolbarConfig(
                arguments?.getString("com.pelnelio.scm.TITLE", "")
                    ?: ""
            )
        }
        return null
    }

    /**
     * The observers are bound to this fragment as lifecycle owner, so LiveData stops calling them
     * once the fragment is destroyed; the numbers are passed on as given.
     */
    override fun observeViewModel() {
        viewModel.registrationEvents.observe(this, LiveDataObserver(this, 17))
        viewModel.accountState.observe(this, ScreenObserver(this, 24))
    }


    /**
     * The type check guards the cast: any other kind of host data leaves registrationData
     * unchanged, which is null on a fresh instance.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityListener = createNavigator()
        if (hostData is RegistrationData)
            registrationData = hostData as RegistrationData
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves the view unattached, because the fragment manager adds the returned
        // view to the container itself.
        return inflater.inflate(
            R.layout.fragment_nisource_registration_detail,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, not to its activity.
        viewModel = ViewModelProvider(this)[RegistrationViewModel::class.java]
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        arguments?.getString("com.pelnelio.scm.TITLE", "")


        // Each FormField wraps one ExSCMEditText from the inflated layout; activity!! throws if
        // the fragment is not attached to an activity at this point.
        firstNameField =
        FormField(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.eltNiReFirstName)).apply {
            configure(10, 1)
            addValidators(
                RequiredValidator(
                    getLocalizedString(R.string.ML_Regis_ValidFirstName),
                    true
                )
            )
            setLabel(getString(R.string.ML_Regis_FirstName))
        }

        lastNameField =
        FormField(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.eltNiReLastName)).apply {
            configure(10, 1)
            addValidators(
                RequiredValidator(
                    getLocalizedString(R.string.ML_Regis_ValidLastName),
                    true
                )
            )
            setLabel(getString(R.string.ML_Regis_LastName))
        }
        // Business name is the only field here that gets no validator.
        businessNameField =
        FormField(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.eltNiReBusinessName)).apply {
            setLabel(getLocalizedString(R.string.ML_Regis_Business))
            configure(10, 1)
        }
        emailField =  FormField(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.eltNiEmailOrUserName)).apply {
            configure(2, 1)
            addValidators(
                RequiredValidator(
                    getLocalizedString(R.string.ML_Regis_ValidEmail),
                    true
                )
            )
            setLabel(getString(R.string.ML_Regis_Email))
        }
        // Confirm email gets a required check plus a username-match validator; the qualified this
        // is needed because a bare this inside AccountRepository.apply would refer to
        // AccountRepository.
        confirmEmailField =
        FormField(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.eltNiConfirmEmailOrUserName)).apply {
            configure(2, 1)
            addValidators(
                RequiredValidator(
                    getString(R.string.ML_Regis_CnfEmail),
                    true
                )
            )
            setLabel(getLocalizedString(R.string.ML_Regis_CnfEmailLabel))
            AccountRepository.apply {
                addValidators(
                    UsernameMatchValidator(
                        this@RegistrationDetailFragment,
                        getMessage(R.string.ML_UsernameMatch)
                    )
                )
            }
        }

        passwordField =
            FormField(
                activity!!,
                requireView().findViewById<ExSCMEditText>(R.id.eltNiRePassword))
                .apply {
                    configure(5, 1)
                    addValidators(
                        RequiredValidator(
                            getLocalizedString(R.string.ML_Regis_ValidPassword),
                            true
                        )
                    )
                    // A second validator is given the bounds 8 and 50 with the same message as the
                    // required check, so a password that fails the length check shows the same
                    // text as an empty one.
                    addValidators(
                        LengthRangeValidator(
                            8,
                            50,
                            getLocalizedString(R.string.ML_Regis_ValidPassword)
                        )
                    )
                    // The show and hide icons both use the theme color, and the icon size comes
                    // from the 22sp text dimension, with toInt dropping any fraction.
                    AccountRepository.apply {
                        setPasswordToggle(
                            getIconName(R.string.scm_show_password_icon),
                            AppPreferences.getThemeColor(activity!!),
                            getIconName(R.string.scm_hide_password_icon),
                            AppPreferences.getThemeColor(activity!!),
                            androidx.activity.AppHelpers.c(R.dimen.textSize_22sp).toInt()
                        )
                    }
                    setLabel(getString(R.string.ML_Regis_Password))
                }

        // Confirm password gets the same required check and eye toggle as the password field, plus
        // a match validator that is also given this fragment.
        confirmPasswordField = FormField(
            activity!!,
            requireView().findViewById<ExSCMEditText>(R.id.eltNiReConfirmPassword)).apply {
            configure(5, 1)
            addValidators(
                RequiredValidator(
                    getString(R.string.ML_Regis_ValidCnfPassword),
                    true
                )
            )
            AccountRepository.apply {
                setPasswordToggle(
                    getIconName(R.string.scm_show_password_icon),
                    AppPreferences.getThemeColor(activity!!),
                    getIconName(R.string.scm_hide_password_icon),
                    AppPreferences.getThemeColor(activity!!),
                    androidx.activity.AppHelpers.c(R.dimen.textSize_22sp).toInt()
                )
            }
            setLabel(getLocalizedString(R.string.ML_Regis_CnfPassword))
            AccountRepository.apply {
                addValidators(
                    PasswordMatchValidator(
                        this@RegistrationDetailFragment,
                        getMessage(R.string.ML_PasswordMatch)
                    )
                )
            }
        }

        // This checked state is only a default; the eligibility branch at the end of this method
        // always sets the checkbox again.
        requireView().findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling).setChecked(true)
        AccountRepository.apply {
            // termsMessage is used twice: first for the paperless sign-up text, then reassigned to
            // the terms text.
            var termsMessage = getString(R.string.paperless_billing_signup)
            val textView = view.findViewById<TextView>(R.id.tvPaperlessBillingSignUp)
            val clickableSpan = "Paperless Billing."
            // EnrollFragment, given this fragment, is the click listener for the "Paperless
            // Billing." span.
            val clickListener =
                EnrollFragment(this@RegistrationDetailFragment)
            setLinkText(textView, termsMessage, clickableSpan, clickListener)
            termsMessage = getString(R.string.i_agree_terms)
            // The localized terms label is both the clickable span text and the argument of its
            // listener.
            val termsLabel = getLocalizedString(R.string.ML_Regis_TermsNCondition)
            val termsTextView = view.findViewById<TextView>(R.id.tvNiTermsAndCondition)
            setLinkText(
                termsTextView,
                termsMessage,
                termsLabel,
                TermsLinkListener(termsLabel)
            )
        }
        // Sign-up taps go to an ErrorHandler built from this fragment and a fixed number.
        requireView().findViewById<SCMButton>(R.id.btnNiSignUp)
            .setOnClickListener(ErrorHandler(this, 13))
        // Only one path leaves the box checked: exactly one item, paperless-eligible and not yet
        // enrolled; there the row is shown only if the user opted in and hidden otherwise. Every
        // other case unchecks the box and shows the row. This includes null registrationData or
        // items, because the null-safe size is then null, not 1. For example, two items give an
        // unchecked, visible row.
        if (registrationData?.items?.size == 1) {
            if (registrationData?.settings?.isPaperlessEligible.isTrue()) {
                if (!registrationData?.settings?.isPaperlessEnrolled.isTrue()) {
                    if (registrationData?.settings?.isPaperlessOptedIn.isTrue()) {
                        requireView().findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling).setChecked(true)
                        requireView().findViewById<LinearLayout>(R.id.llNiEnrollInPaperLessBilling).show()
                    } else {
                        requireView().findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling).setChecked(true)
                        requireView().findViewById<LinearLayout>(R.id.llNiEnrollInPaperLessBilling).hide()
                    }
                } else {
                    // Already enrolled: the box is unchecked and the row stays visible.
                    requireView().findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling).setChecked(false)
                    requireView().findViewById<LinearLayout>(R.id.llNiEnrollInPaperLessBilling).show()
                }
            } else {
                // Not eligible: the box is unchecked and the row is shown.
                requireView().findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling).setChecked(false)
                requireView().findViewById<LinearLayout>(R.id.llNiEnrollInPaperLessBilling).show()
            }
        } else {
            requireView().findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling).setChecked(false)
            requireView().findViewById<LinearLayout>(R.id.llNiEnrollInPaperLessBilling).show()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
