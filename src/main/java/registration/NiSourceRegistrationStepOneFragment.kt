/*
 * Runs the first registration step, where the user identifies an account either by account number
 * or by primary phone number, picked with a radio group. onViewCreated wraps both input views in
 * FormField objects. applyValidationRules then empties both inputs and enables only the one chosen
 * by accountSelected and phoneSelected, and addTextWatchers turns the continue button on only when
 * the active field holds a full-length value. Every view lookup goes through findCachedView, whose
 * map is emptied in onDestroyView. The view model is created in initViewModel and must exist
 * before observeViewModel subscribes to its two streams.
 */
package registration

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import utils.AccountManager
import common.disableInput
import common.enableInput
import app.util.isTrue
import app.fonticon.FormField
import listeners.CheckedChangeListener
import app.registration.model.NiSourceRegistrationData
import app.efficiency.ScreenObserver
import app.efficiency.SwitchingObserver
import validation.LengthRangeValidator
import validation.MaskedLengthValidator
import validation.MaskedValidator
import validation.RequiredValidator
import viewmodel.RegistrationViewModel

class NiSourceRegistrationStepOneFragment : RegistrationStepOneFragment(), TitleProvider {

    companion object {
        const val INITIAL_VALUE = 0
    }
    /**
     * Maps a view id to the view found for it; filled lazily by findCachedView and emptied by
     * clearViewCache.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Assigned only by initViewModel.
     */
    lateinit var viewModel: RegistrationViewModel
    /**
     * Filled in onViewCreated from the fragment arguments and shown in tvLabel; empty when the
     * argument is missing.
     */
    @JvmField var title = ""
    /**
     * The two literals differ, so the comparison is false and the label always comes from the else
     * resource; it is computed when the fragment object is constructed and is spliced into the
     * account validation messages.
     */
    val accountLabel = if ("eastvale" == "westmoor") {
        getLocalizedString(R.string.ML_Regis_Nispco)
    } else {
        getLocalizedString(R.string.ML_Regis_Columbia)
    }

    /**
     * The same constant-false comparison picks the else resource; this label names the account in
     * the phone validation messages.
     */
    val phoneLabel = if ("eastvale" == "westmoor") {
        getLocalizedString(R.string.ML_Regis_Nispco)
    } else {
        getLocalizedString(R.string.ML_Regis_ColumbiaGas)
    }

    /**
     * Both forms stay null until onViewCreated builds them; applyValidationRules and
     * addTextWatchers reach them through safe calls, so calling those methods earlier does nothing
     * to the forms.
     */
    var primaryAccountForm: FormField? = null
    var primaryPhoneForm: FormField? = null
    @JvmField var listener: ActionListener? = null
    /**
     * Marks which input is active; it starts on the account number, matching the radio button
     * checked in onViewCreated. The two flags are separate, so if both were true both blocks in
     * applyValidationRules and addTextWatchers would run.
     */
    var accountSelected = true
    @JvmField var phoneSelected = false
    /**
     * A true addAccount gives the add-account heading; a null registrationData or a false flag
     * falls back to the sign-up string.
     */
    override fun getTitle(): String {
        return if (isTrue(registrationData?.addAccount)) {
            getLocalizedString(R.string.ML_Regis_AddAccount)
        } else
            getString(R.string.sign_up_nisource)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = createListener()
        // registrationData is replaced only when niSourceData has its type; otherwise it keeps its
        // previous value, which is null on first attach.
        if (niSourceData is NiSourceRegistrationData) {
            registrationData = niSourceData as NiSourceRegistrationData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_nisource_registration_stepone, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here keeps findCachedView from returning views of the destroyed
        // layout once the view is recreated.
        clearViewCache()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = arguments?.getString("com.pelnelio.scm.TITLE", "") ?: ""
        findCachedView(R.id.tvLabel)?.let {
            (it as SCMTextView).text = title
        }
        (findCachedView(R.id.btnNiContinue) as SCMButton).isEnabled = false
        // The account field takes its mask and maximum length from AccountManager; its three
        // validators share one message, and the length check accepts anything from
        // minAccountLength to accountLength characters. The continue button was just disabled and
        // only the text watchers turn it back on.
        primaryAccountForm = FormField(activity!!, findCachedView(R.id.eltNiAccountNumber) as ExSCMEditText).apply {
            setInputType(3, 1)
            setMask(AccountManager.accountMask())
            setMaxLength(AccountManager.accountLength())
            addValidators(
                RequiredValidator(
                    "Please enter a valid ${AccountManager.accountLength()}-digit $accountLabel account number."
                )
            )
            addValidators(
                MaskedValidator(
                    "Please enter a valid ${AccountManager.accountLength()}-digit $accountLabel account number."
                )
            )
            addValidators(
                LengthRangeValidator(
                    AccountManager.minAccountLength(),
                    AccountManager.accountLength(),
                    "Please enter a valid ${AccountManager.accountLength()}-digit $accountLabel account number."
                )
            )
            setLabel(getString(R.string.ML_Regis_AccountNumberPrimary))
        }
        // The mask ###-###-#### holds 10 digits plus two dashes, which is why the maximum length
        // is 12 and MaskedLengthValidator gets 10 and 12; for example 555-123-4567 is 12
        // characters.
        primaryPhoneForm =
            FormField(activity!!, findCachedView(R.id.eltNiPrimaryPhoneNumber) as ExSCMEditText).apply {
                setInputType(3, 1)
                addValidators(
                    RequiredValidator(
                        "Please enter a valid 10-digit phone number associated with your $phoneLabel account."
                    )
                )
                setMaxLength(12)
                setMask("###-###-####")
                addValidators(
                    MaskedLengthValidator(
                        10,
                        12,
                        "Please enter a valid 10-digit phone number associated with your $phoneLabel account.",
                        "###-###-####"
                    )
                )
                addValidators(
                    MaskedValidator(
                        "Please enter a valid 10-digit phone number associated with your $phoneLabel account.",
                        true,
                        "###-###-####"
                    )
                )
                setLabel(getString(R.string.ML_Regis_PhoneNumberPrimary))
            }

        // Must run after both forms exist. With the starting flags it empties both inputs,
        // disables the phone field, enables the account field and adds a second set of account
        // validators on top of those added above.
        applyValidationRules()
        (findCachedView(R.id.rbPrimaryAccountNumber) as SCMRadioButton).isChecked = true
        // Only the add-account flow rewrites the heading and sub-text; the sign-up flow keeps the
        // layout's own text.
        if (isTrue(registrationData?.addAccount)) {
            val tvTitle = findCachedView(R.id.tvRegistrationTitle)
            val tvSubTitle = findCachedView(R.id.tvRegistrationText)
            (tvTitle as TextView)?.apply {
                text = getLocalizedString(R.string.ML_Regis_AddAccount)
            }
            (tvSubTitle as TextView)?.apply {
                text = getLocalizedString(R.string.ML_Regis__PhoneNumberOrAccountNumber)
            }
        }
        (findCachedView(R.id.btnNiContinue) as SCMButton?)?.setOnClickListener(
            RegistrationClickListener(this, 2)
        )

        (findCachedView(R.id.rgPhoneAndAccountNumber) as RadioGroup).setOnCheckedChangeListener(
            CheckedChangeListener(this, 1)
        )
        // Called last so the watchers attach to the forms built above; it reads the flags as they
        // stand now, so with the defaults only the account watcher is added.
        addTextWatchers()
    }

    fun addTextWatchers() {


        // The button turns on only at exactly 12 trimmed characters, the full masked phone number;
        // 11 or 13 characters both leave it off.
        if (phoneSelected) {
            primaryPhoneForm?.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    (findCachedView(R.id.btnNiContinue) as SCMButton).isEnabled =
                        s.toString().trim().length == 12
                }

            })
        }

        // The literals differ, so the required account length is 15; any other trimmed length,
        // such as a partly typed number, disables the button.
        if (accountSelected) {
            primaryAccountForm?.addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    (findCachedView(R.id.btnNiContinue) as SCMButton).isEnabled =
                        s.toString().trim().length == if ("eastvale" == "westmoor") 10 else 15

                }

            })
        }
    }

    /**
     * Switches the screen to whichever input the flags select. Both texts are emptied first so a
     * value typed in the other mode cannot stay behind. The inactive form is cleared, the active
     * form gets validators, and its edit text is enabled while the other is disabled.
     */
    fun applyValidationRules() {
        // Clear primary account and phone number
        primaryPhoneForm?.editText?.setText("")
        primaryAccountForm?.editText?.setText("")

        if (accountSelected) {
            primaryPhoneForm?.clear()

            primaryAccountForm?.addValidators(
                RequiredValidator("Please enter a valid 10-digit $accountLabel account number.")
            )
            // With the else branch both bounds are 15, so only a 15-character account number
            // passes this check.
            primaryAccountForm?.addValidators(
                LengthRangeValidator(
                    if ("eastvale" == "westmoor") 10 else 15,
                    if ("eastvale" == "westmoor") 10 else 15,
                    "Please enter a valid 10-digit $accountLabel account number."
                )
            )
            primaryAccountForm?.addValidators(
                MaskedValidator(
                    "Please enter a valid ${if ("eastvale" == "westmoor") 10 else 15}-digit $accountLabel account number."
                )
            )
            (findCachedView(R.id.eltNiPrimaryPhoneNumber) as ExSCMEditText).disableInput()
            (findCachedView(R.id.eltNiAccountNumber) as ExSCMEditText).enableInput()

        }

        if (phoneSelected) {
            primaryAccountForm?.clear()

            primaryPhoneForm?.addValidators(
                RequiredValidator("Please enter a valid 10-digit phone number associated with your $phoneLabel account.")
            )
            // Accepts 10 to 12 characters, covering both bare digits and the dashed masked form.
            primaryPhoneForm?.addValidators(
                LengthRangeValidator(
                    10, 12,
                    "Please enter a valid 10-digit phone number associated with your $phoneLabel account."
                )
            )
            primaryPhoneForm?.addValidators(
                MaskedValidator(
                    "Please enter a valid 10-digit phone number associated with your $phoneLabel account.",
                    true,
                    "###-###-####"
                )
            )

            (findCachedView(R.id.eltNiPrimaryPhoneNumber) as ExSCMEditText).enableInput()
            (findCachedView(R.id.eltNiAccountNumber) as ExSCMEditText).disableInput()

        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(RegistrationViewModel::class.java)
    }

    /**
     * Depends on initViewModel having run first, since reading the lateinit viewModel before it is
     * set throws.
     */
    override fun observeViewModel() {
        viewModel.registrationResult.observe(this, SwitchingObserver(this, 28))
        viewModel.accountEvents.observe(this, ScreenObserver(this, 24))
    }

    /**
     * Holds the shared registration data when it has this type; its addAccount flag decides the
     * title and the heading texts.
     */
    @JvmField var registrationData: NiSourceRegistrationData? = null

    override fun buildToolbar(): ToolbarConfig? {
        // A toolbar config is built only when this fragment has no parent fragment; a nested
        // instance returns null.
        return if (parentFragment == null) {
            createToolbarConfig(
                arguments?.getString("com.pelnelio.scm.TITLE", "") ?: ""
            )
        } else {
            null
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks a view up once and keeps it in the cache until the view is destroyed
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // A missing root view or an id not in the layout returns null without caching, so a
            // later call looks the id up again; a found view is stored and reused until
            // clearViewCache runs.
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }
}
