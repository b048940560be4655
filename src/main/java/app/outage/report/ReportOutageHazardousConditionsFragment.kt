/*
 * Shows a hazardous-conditions notice in the report-outage flow. Its buttons stay disabled until
 * the user ticks the checkbox. For ARM users an extra my-address button appears and the continue
 * button is relabelled. The isSelected flags on those two buttons record which one was pressed,
 * and onMyAddressClicked and handleContinue read those flags to choose between loading the account
 * to report, asking the parent for another address, or confirming through the navigator. Results
 * and errors come back from ReportOutageViewModel through observers bound to this fragment.
 */
package app.outage.report

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData
import app.util.SessionManager
import app.util.StringUtils
import app.efficiency.SwitchingObserver
import app.observers.DispatchObserver
import reporting.ReportOutageViewModel

class ReportOutageHazardousConditionsFragment : BaseFragment(), TitleProvider {

    // region member variables
    lateinit var viewModel: ReportOutageViewModel
    @JvmField var accountData: AccountToReportOutageData? = null
    var promiseCheckBox: SCMCheckBox? = null
    var navigator: ActionListener? = null
    /**
     * Resolved in onAttach. When it is null, the ARM choices in handleContinue are dropped.
     */
    var callback: ReportOutageAddressCallback? = null
    // endregion

    override fun getTitle(): String {
        return getLabelText(R.string.ml_hazardous_conditions)
    }

    //region abstract methods override

    override fun observeViewModel() {
        viewModel.run {
            // The account response and the errors are each handed back to this fragment through an
            // observer built with it and an integer code.
            accountsResponse.observe(this@ReportOutageHazardousConditionsFragment, DispatchObserver(this@ReportOutageHazardousConditionsFragment, 21))
            errorData.observe(this@ReportOutageHazardousConditionsFragment, SwitchingObserver(this@ReportOutageHazardousConditionsFragment, 23))

        }
    }

    override fun createViewModel() {
        viewModel = ViewModelProvider(this).get(ReportOutageViewModel::class.java)
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Used only by handleContinue for users who are not ARM users.
        navigator = getActionListener()


        // The parent fragment takes priority over the activity. If neither implements the
        // interface, the callback stays null.
        callback = when {
            parentFragment is ReportOutageAddressCallback -> parentFragment as ReportOutageAddressCallback
            context is ReportOutageAddressCallback -> context
            else -> null
        }



    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_outage_hazardous_conditions, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Html.FROM_HTML_MODE_LEGACY exists only from API 24 (N), which is why this method is
     * annotated.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set content
        view.findViewById<SCMTextView>(R.id.tvBody)
                .text = Html.fromHtml(getLabelText(R.string.ml_hazardous_conditions_body), Html.FROM_HTML_MODE_LEGACY)

        // Set phone
        view.findViewById<SCMTextView>(R.id.tvPhone)
                .text = Html.fromHtml(getLabelText(R.string.ml_hazardous_conditions_phone), Html.FROM_HTML_MODE_LEGACY)

        // Called after the HTML text has been assigned, so the phone view already holds its final
        // text.
        view.findViewById<SCMTextView>(R.id.tvPhone)?.let {
            StringUtils.linkifyPhone(it)
        }

        // Set checkbox text
        view.findViewById<View>(R.id.clCheckBox)
                .findViewById<SCMTextView>(R.id.tvBrilaNixTerms)
                .text = getLabelText(R.string.ml_hazardous_conditions_checkbox)

        // Null if the checkbox container or the checkbox is missing. In that case no listener is
        // attached and both buttons stay disabled.
        promiseCheckBox = view.findViewById<View>(R.id.clCheckBox)?.run {
            findViewById(R.id.cbBrilaNix)
        }

        //Set visibility and text of continue button and my address button
        if (SessionManager.isArmUser()) {
            // The my-address button is only made visible here. For other users it keeps its layout
            // visibility, and the continue button keeps its layout text.
            view.findViewById<SCMButton>(R.id.btnReportOutageMyAddress).visibility = View.VISIBLE
            view.findViewById<SCMButton>(R.id.btnContinue).text = getLabelText(R.string.ml_report_outage_another_address)
        }

        // Set click listeners
        promiseCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            view.findViewById<SCMButton>(R.id.btnReportOutageMyAddress).isEnabled = isChecked
            // Both buttons follow the checkbox together, so unticking it disables them again.
            view.findViewById<SCMButton>(R.id.btnContinue).isEnabled = isChecked
        }

        // The selection flags are set before onMyAddressClicked runs because it reads them. Coming
        // from this listener, the my-address button is always selected, so a tap always takes the
        // request branch.
        view.findViewById<SCMButton>(R.id.btnReportOutageMyAddress).setOnClickListener { it.isSelected = true; view.findViewById<SCMButton>(R.id.btnContinue).isSelected = false; onMyAddressClicked() }

        // The continue tap goes through a listener built with this fragment and an integer code;
        // the flags are not touched here.
        view.findViewById<SCMButton>(R.id.btnContinue).setOnClickListener(app.click2.ActionClickListener(this, 15))

        // Default button states
        disableButtons()
    }

    //endregion

    //region public methods

    fun disableButtons() {
        // When there is no view yet, or it has been destroyed, nothing is changed.
        view?.let {
            it.findViewById<SCMButton>(R.id.btnReportOutageMyAddress).isEnabled = false
            it.findViewById<SCMButton>(R.id.btnContinue).isEnabled = false
        }
    }

    /**
     * Returns null rather than false when the view or the checkbox is absent.
     */
    fun isCheckBoxChecked(it: View?): Boolean? = it?.findViewById<SCMCheckBox>(R.id.cbBrilaNix)?.isChecked

    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    fun onMyAddressClicked() {
        view?.run {
            // A selected my-address button starts the account request. Otherwise the flow goes
            // straight to handleContinue.
            if (findViewById<SCMButton>(R.id.btnReportOutageMyAddress).isSelected) {
                // The loader is shown before the request is sent. The reply arrives through the
                // accountsResponse observer set up in observeViewModel.
                showLoader()
                viewModel.apply {

                    // The request body is fixed: UtilityType is Electric and Status is ON,
                    // whatever the user chose.
                    val hashMap: HashMap<String, String> = HashMap()
                    hashMap["UtilityType"] = "Electric"
                    hashMap["Status"] = "ON"

                    getRepository().sendRequest(
                            "https://outage-api.example/cisapi/api/v1/GetAccountToReportOutage",
                            "IL-CX_081",
                            hashMap)
                }
            } else {
                handleContinue()
            }
        }

    }

    fun handleContinue() {

        SessionManager.run {
            // Users who are not ARM users go to navigator.onConfirm2 no matter which button is
            // selected.
            if (isArmUser()) {
                view?.run {
                    // For ARM users, a selected continue button asks the parent for another
                    // address. Otherwise the current accountData is reported as the chosen
                    // account.
                    if (findViewById<SCMButton>(R.id.btnContinue).isSelected) {
                        callback?.onAnotherAddressRequested()
                    } else {
                        callback?.onAccountSelected(accountData)
                    }
                }
            } else {
                navigator?.onConfirm2()

            }
        }
    }
    //endregion

    //region interfaces
    interface ReportOutageAddressCallback {
        /**
         * Called when an ARM user continues with the continue button selected.
         */
        fun onAnotherAddressRequested()
        /**
         * Receives accountData as it stands, which may be null.
         */
        fun onAccountSelected(mAccountDetailsData: AccountToReportOutageData?,)
    }
    //endregion

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

