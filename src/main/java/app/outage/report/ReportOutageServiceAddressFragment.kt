/*
 * Collects an outage report for a service address: affected area, lights and severity pickers,
 * plus a contact name and a masked phone number, each wrapped in a FormField with validators.
 * onViewCreated reads parcelled account data from the arguments, builds the fields and wires the
 * listeners. Its last step is loadLinkedAccount, which for ARM users picks an account in
 * AppSession and fetches its preferences. The preference response and the errors from both view
 * models return to this fragment through observers. The finished report is delivered to the
 * SetOutageReportInterface that onAttach resolves.
 */
package app.outage.report

import app.account.LinkedAccount
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.billing4.MultiCheckChangeDispatcher
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import app.billing.dashboard.ViewActionListener
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData
import app.util.SessionManager
import app.util.StringUtils
import app.efficiency.SwitchingObserver
import app.fonticon.FormField
import handlers.ViewClickDispatcher
import app.observers.DispatchObserver
import prefs.AppPreferences
import reporting.ReportOutageViewModel
import reports.OutageReport
import session.AppSession
import settings.PreferenceViewModel
import fragments.FragmentListUtils
import validation.MaskedLengthValidator
import validation.MaskedValidator
import validation.RequiredValidator

class ReportOutageServiceAddressFragment : BaseFragment(), TitleProvider {

    // region member variables
    private var context: Context? = null
    /**
     * Created in createViewModel. It is used here only for its error stream.
     */
    lateinit var viewModel: ReportOutageViewModel
    lateinit var preferenceViewModel: PreferenceViewModel
    var navigator: ActionListener? = null
    /**
     * Both data fields are read from the arguments in onViewCreated, and each is null when its key
     * is absent.
     */
    var accountData: AccountToReportOutageData? = null
    var anonymousData: AccountToReportOutageAnonymousData? = null
    var promiseCheckBox: SCMCheckBox? = null

    //Items used to populate the field
    var serviceAreaItem: OptionItem? = null
    /**
     * Holds the option chosen for each picker. Nothing in this class assigns these fields.
     */
    var lightsItem: OptionItem? = null
    var severityItem: OptionItem? = null

    //Fields to show the form
    lateinit var serviceAreaChooser: FormField
    lateinit var lightsChooser: FormField
    lateinit var severityChooser: FormField
    lateinit var contactNameField: FormField
    lateinit var contactPhoneField: FormField

    var callback: SetOutageReportInterface? = null

    /**
     * Each picker's arrow icon triggers one of these listeners, each built with this fragment and
     * its own integer code.
     */
    val onServiceAreaClick: View.OnClickListener = ViewActionListener(this, 11)
    val onLightsClick: View.OnClickListener = ReportClickDispatcher(this, 1)
    val onSeverityClick: View.OnClickListener = ViewClickDispatcher(this, 16)
    //endregion

    override fun getTitle(): String {
        return getLabelText(R.string.ml_other_service_address)
    }

    //region abstract methods override

    override fun observeViewModel() {

        preferenceViewModel.preferencesResponse.observe(this@ReportOutageServiceAddressFragment, DispatchObserver(this@ReportOutageServiceAddressFragment, 23))
        // One error observer is shared by both view models
        val errorObserver = SwitchingObserver(this@ReportOutageServiceAddressFragment, 24)
        preferenceViewModel.errorData.observe(this@ReportOutageServiceAddressFragment, errorObserver)
        viewModel.errorData.observe(this@ReportOutageServiceAddressFragment, errorObserver)

    }

    override fun createViewModel() {
        viewModel = ViewModelProvider(this).get(ReportOutageViewModel::class.java)
        // Both view models are scoped to this fragment through ViewModelProvider(this), so they
        // live as long as the fragment.
        preferenceViewModel = ViewModelProvider(this).get(PreferenceViewModel::class.java)
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        navigator = getActionListener()

        // The parent fragment is checked before the activity. If neither implements the interface,
        // the callback is null.
        callback = when {
            parentFragment is SetOutageReportInterface -> parentFragment as SetOutageReportInterface
            context is SetOutageReportInterface -> context
            else -> null
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_outage_service_address, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)


    @RequiresApi(Build.VERSION_CODES.N)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These keys are read again on every view creation, so the fields follow the current
        // arguments.
        accountData = arguments?.getParcelable("TAG_ACCOUNT_REPORT_OUTAGE_DATA")
        anonymousData = arguments?.getParcelable("TAG_ACCOUNT_REPORT_OUTAGE_ANONYMOUS_DATA")

        // Set checkbox text
        view.findViewById<View>(R.id.clCheckBox)
                .findViewById<TextView>(R.id.tvBrilaNixTerms)
                ?.text = getLabelText(R.string.ml_call_me)

        // Set enrolled text
        view.findViewById<TextView>(R.id.tvYouAreEnrolled)?.run {
            text = Html.fromHtml(getLabelText(R.string.ml_you_are_enrolled), Html.FROM_HTML_MODE_LEGACY)
        }

        promiseCheckBox = view.findViewById<View>(R.id.clCheckBox)?.run {
            findViewById(R.id.cbBrilaNix)
        }

        // All five fields are created here and not earlier, because they need the inflated views.
        // They are lateinit, so touching one before onViewCreated throws.
        serviceAreaChooser = FormField(requireActivity(), view.findViewById<ExSCMTextView>(R.id.tvAffectedServiceArea)).apply {
            configureInput(1, 1)
            setRightIcon(FragmentListUtils.attachIconClick(this, onServiceAreaClick, R.string.scm_arrow_right, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"), AppPreferences.getThemeColor(requireContext()))
            // Unlike the other two pickers, this required check uses a fixed message and an extra
            // true flag.
            addValidators(RequiredValidator("Please select Affected Service Area", true))
        }

        lightsChooser = FormField(requireActivity(), view.findViewById<ExSCMTextView>(R.id.tvMyLights)).apply {
            configureInput(1, 1)
            setRightIcon(FragmentListUtils.attachIconClick(this, onLightsClick, R.string.scm_arrow_right, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"), AppPreferences.getThemeColor(requireContext()))
            addValidators(RequiredValidator("Please select ${getLabelText(R.string.ml_my_lights)}."))
        }

        severityChooser = FormField(requireActivity(), view.findViewById<ExSCMTextView>(R.id.tvHowSevereOutage)).apply {
            configureInput(1, 1)
            setRightIcon(FragmentListUtils.attachIconClick(this, onSeverityClick, R.string.scm_arrow_right, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"), AppPreferences.getThemeColor(requireContext()))
            addValidators(RequiredValidator("Please select ${getLabelText(R.string.ml_how_severe_outage)}."))
        }

        contactNameField = FormField(requireActivity(), view.findViewById<ExSCMEditText>(R.id.etContactName)).apply {
            configureInput(1, 1)
            // Input is limited to the characters in R.string.name_alphabets and to 40 characters.
            setAllowedCharacters(getString(R.string.name_alphabets), true)
            setMaxLength(40)
            addValidators(RequiredValidator("Please enter valid ${getLabelText(R.string.ml_contact_name)}."))
        }

        // configureInput gets 3 here, while every other field gets 1.
        contactPhoneField = FormField(requireActivity(), view.findViewById<ExSCMEditText>(R.id.etContactPhoneNumber)).apply {
            configureInput(3, 1)
            addValidators(RequiredValidator("Please enter valid ${getLabelText(R.string.ml_contact_phone_number)}."))
            setMaxLength(12)
            // The mask ###-###-#### has 10 digit slots and 12 characters in total, so a full entry
            // such as 123-456-7890 fills setMaxLength(12) exactly. The 10 and 12 passed to
            // MaskedLengthValidator line up with those two counts.
            setMask("###-###-####")
            addValidators(MaskedLengthValidator(10, 12, "Please enter valid ${getLabelText(R.string.ml_contact_phone_number)}.", "###-###-####", false, true, 0))
            addValidators(MaskedValidator("Please enter valid ${getLabelText(R.string.ml_contact_phone_number)}.", true, true, "###-###-####", 0))
            setHintText(getString(R.string.ml_contact_phone_number))
        }
        // Set click listeners
        promiseCheckBox?.setOnCheckedChangeListener(MultiCheckChangeDispatcher(this, 4))

        // The submit tap reaches the same dispatcher class as the lights picker, but with code 0.
        view.findViewById<SCMButton>(R.id.btnReportOutage).setOnClickListener(ReportClickDispatcher(this, 0))

        // Runs last so that every field exists before the preference response can come back.
        loadLinkedAccount()
    }

    fun loadLinkedAccount() {
        if (SessionManager.isArmUser()) {
            // The account is chosen in order: the one already in AppSession, then the default in
            // the stored list, then the first in the list. With an empty list it stays null, so
            // neither the loader nor the fetch runs.
            val linkedAccountList = StringUtils.toNonNullList(io.paperdb.Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts"))
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = linkedAccountList.find { linkedAccount ->
                    linkedAccount.isDefault
                }
            }
            // Fall back to the first linked account
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = linkedAccountList.firstOrNull()
            }
            AppSession.selectedAccount?.run {
                showLoader()
                // The account number passes through toNonNullString before the fetch, which asks
                // for the Power type. The reply comes back through the preferencesResponse
                // observer.
                preferenceViewModel.fetchPreferences(StringUtils.toNonNullString(accountNumber), "Power")
            }
        }else{
            // Users who are not ARM users never trigger the preference fetch; only this visibility
            // call runs.
            setEnrollmentVisible(false)
        }
    }

    //endregion

    //region public methods

    fun setEnrollmentVisible(isVisible: Boolean) {
        // True shows the enrolled text, and false shows the checkbox container. Neither branch
        // hides the other view.
        if (isVisible) {
            view?.findViewById<SCMTextView>(R.id.tvYouAreEnrolled)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.clCheckBox)?.visibility = View.VISIBLE
        }
    }

    /** Turns the Report Outage button on or off (off after an IL-CX_067 failure). */
    fun setSubmitEnabled(isEnabled: Boolean) {
        // Does nothing when the view does not exist.
        view?.findViewById<SCMButton>(R.id.btnReportOutage)?.isEnabled = isEnabled
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    interface SetOutageReportInterface {
        /**
         * Receives the assembled report, which may be null.
         */
        fun onServiceAddressSet(report: OutageReport?,)
    }

}
