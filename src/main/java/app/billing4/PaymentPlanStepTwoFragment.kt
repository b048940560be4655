/*
 * Shows the overview step of a payment plan enrolment: a summary of the account number, term,
 * balance, down payment, due date and per-period amount, plus explanatory text. Cancel and
 * continue hand control back to the host ActionListener through onCancel2 and onConfirm2. The view
 * model is scoped to this fragment, and its observers can replace enrollData and extend
 * termOptions. Rows are drawn on view creation; updateFrequency and updateButtons redraw them
 * later.
 */
package app.billing4

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.billing.PaymentPlanViewModel
import app.callbacks.ActionListener
import app.callbacks.IPageTitle
import formatting.CurrencyFormatter
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.payment4.PaymentPlanResult as EnrollPaymentPlanData
import utils.AccountManager
import utils.DateFormatter
import app.util.SessionManager
import app.util.StringUtils
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView

/**
 * Second step of the payment plan flow. Its rows are filled once per view creation from enrollData,
 * which must be set by onAttach or by the paymentPlanDetail observer.
 */
class PaymentPlanStepTwoFragment : BaseFragment(), IPageTitle {
    override fun getToolbarConfig(): ToolbarConfig? =
        null
    /**
     * Hosts that check for IPageTitle, such as EnrollTextToPayFragment's updateStepper, show this
     * text as the step heading.
     */
    override fun getTitle(): String {
        return "Overview"
    }

    /**
     * Host listener taken from getActionListener in onAttach. Button clicks do nothing while it is
     * null.
     */
    @JvmField var stepCallback: ActionListener? = null
    /**
     * Assigned in initViewModel. It must be set before observeViewModel reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentPlanViewModel

    /**
     * These items live in the companion, so every instance of the fragment puts the same objects
     * in its lists.
     */
    companion object {
        val threeMonthsOption = OptionItemImpl("3", "3 Months")
        val sixMonthsOption = OptionItemImpl("6", "6 Months")
        val twelveMonthsOption = OptionItemImpl("12", "12 Months")
        val eighteenMonthsOption = OptionItemImpl("18", "18 Months")
        val twentyFourMonthsOption = OptionItemImpl("24", "24 Months")
        val weeklyOption = OptionItemImpl("2", "Weekly")
        val fortnightlyOption = OptionItemImpl("4", "Fortnightly")
        val monthlyOption = OptionItemImpl("1", "Monthly")

        /** No shared instance: each flow creates its own step (Java reads this field first). */
        @JvmField val nullInstance: PaymentPlanStepTwoFragment? = null

        /** Same as nullInstance. */
        @JvmField val INSTANCE: PaymentPlanStepTwoFragment? = null
    }

    /**
     * The lists are built per instance, so options appended by an observer stay in this fragment's
     * own termOptions.
     */
    private val shortTermOptions = arrayListOf(threeMonthsOption, sixMonthsOption, twelveMonthsOption)
    private val termOptions = arrayListOf(
        threeMonthsOption,
        sixMonthsOption,
        twelveMonthsOption,
        eighteenMonthsOption,
        twentyFourMonthsOption
    )
    private val frequencyOptions = arrayListOf(weeklyOption, fortnightlyOption, monthlyOption)
    /**
     * Null until onAttach or the paymentPlanDetail observer sets it. While it is null, or has no
     * frequency options, the summary rows keep their layout text.
     */
    private var enrollData: EnrollPaymentPlanData? = null

    /** The enrolment being built; its result holds the chosen frequency plan. */
    val paymentMode: EnrollPaymentPlanData? get() = enrollData

    /** Shows the rows of the chosen frequency plan again. */
    fun updateFrequency() = populateSummaryRows()

    /** Shows the plan's texts again. */
    fun updateButtons() = bindStaticText()
    /**
     * Fills the title and value of one included row view. A null view changes nothing. The icon is
     * only ever made visible and never hidden, so a row shown once with the icon keeps it.
     */
    private fun setInfoRow(
        view: View?,
        title: String? = null,
        value: String? = "null",
        showIcon: Boolean? = false
    ) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title
        view?.findViewById<TextView>(R.id.tvValue)?.text = value

        if (showIcon == true && view != null) {
            view.findViewById<TextView>(R.id.infoIcon)?.visibility = View.VISIBLE
        }
    }

    /**
     * Each generated schedule entry adds an option built from its schedule count. An entry with 6
     * schedules adds value "6" labelled "6 Months", and every emission appends again. The
     * paymentPlanDetail observer replaces enrollData without redrawing.
     */
    override fun observeViewModel() {

        viewModel.generatedBillSchedule.observe(this) {
            termOptions.addAll(it.entries.orEmpty().map { plan -> plan.schedules.orEmpty().size.let { n -> OptionItemImpl(n.toString(), "$n Months") } })
        }
        viewModel.unpaidBills.observe(this) { }
        viewModel.paymentPlanDetail.observe(this) {
            enrollData = EnrollPaymentPlanData().apply { result = it }
        }
        viewModel.accounts.observe(this) { }

    }
    /**
     * Adopts the fragment data only when it is an EnrollPaymentPlanData. Any other data leaves
     * enrollData unchanged.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        stepCallback = getActionListener()
        if (getFragmentData() is EnrollPaymentPlanData) {
            enrollData = getFragmentData() as EnrollPaymentPlanData
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_enroll_payment_plan_step_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * requireView cannot fail here, because the view was just created. The cancel and continue
     * clicks go to the host listener's onCancel2 and onConfirm2.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val next = requireView().findViewById<SCMButton>(R.id.btnNext)
        if (next != null) {
            next.setText("View your plan")
        }
        val btnCancel = requireView().findViewById<SCMButton>(R.id.btnCancel)
        if (btnCancel != null) {
            StringUtils.setupButton(btnCancel)
        }
        val nxt = requireView().findViewById<SCMButton>(R.id.btnNext)
        if (nxt != null) {
            nxt.setOnClickListener { }
        }
        val cancel = requireView().findViewById<SCMButton>(R.id.btnCancel)
        if (cancel != null) {
            cancel.setOnClickListener { stepCallback?.onCancel2() }
        }
        val btnContinuePaymentPlan =
            requireView().findViewById<SCMButton>(R.id.btnContinuePaymentPlan)
        if (btnContinuePaymentPlan != null) {
            btnContinuePaymentPlan.setOnClickListener { stepCallback?.onConfirm2() }
        }

        AccountManager.setRefreshRequired(true)

        // Binding runs once here, with whatever enrollData holds at this point. Data that arrives
        // later through the observer needs updateButtons and updateFrequency to appear.
        bindStaticText()
        populateSummaryRows()
    }

    /**
     * The isNotEmpty guard keeps first() from throwing. The term and per-period rows use only the
     * first frequency option. For example, a first option with termMonths 12 shows "12 Months".
     */
    private fun populateSummaryRows() {
        if (enrollData?.result?.frequencyOptions?.isNotEmpty() == true) {
            val frequencyOption =
                enrollData?.result?.frequencyOptions?.let { it.first() }
            val sessionSnapshot = SessionManager.getSessionData()
            // The account number comes from the session snapshot, not from enrollData.
            val billingMoneyBillList = sessionSnapshot?.account?.number

            setInfoRow(
                requireView().findViewById<View>(R.id.clAccountNumber),
                "Account Number",
                StringUtils.nullSafe(billingMoneyBillList)
            )
            setInfoRow(
                requireView().findViewById<View>(R.id.clTermPeriod),
                "Term Period",
                String.format(
                    "%s Months",
                    *arrayOf<Any>(
                        StringUtils.nullSafe(frequencyOption?.termMonths.toString())
                    )
                )
            )
            // Given the guard above, this is the same first option. The balance shown is its total
            // agreement amount.
            val balanceOption = enrollData?.result?.frequencyOptions?.let { it.firstOrNull() }
            setInfoRow(
                requireView().findViewById<View>(R.id.clCurrentOutstandingAmountBalance),
                "Account Balance",
                CurrencyFormatter.formatAmount(
                    StringUtils.toDouble(
                        balanceOption?.totalAgreementAmount
                    )
                )
            )
            setInfoRow(
                requireView().findViewById<View>(R.id.clDownPaymentAmount),
                "Down Payment Amount",
                CurrencyFormatter.formatAmount(
                    StringUtils.toDouble(
                        enrollData?.result?.initialPaymentAmount
                    )
                )
            )
            // The due date is converted from the year-month-day pattern to the month/day/year
            // pattern.
            setInfoRow(
                requireView().findViewById<View>(R.id.clDownPaymentDueBefore),
                "Down Payment Due Before",
                DateFormatter.formatDate(
                    StringUtils.nullSafe(enrollData?.result?.initialPaymentDueDate),
                    "yyyy-MM-dd",
                    "MM/dd/yyyy"
                )
            )
            // The formatted amount gets " + current bill" appended, marking it as paid on top of
            // the regular bill.
            setInfoRow(
                requireView().findViewById<View>(R.id.clMonthlyPaymentAmount),
                "Monthly Payment Amount",
                CurrencyFormatter.formatAmount(
                    StringUtils.toDouble(
                        frequencyOption?.paymentAmount
                    )
                ) + " + current bill"
            )
        }
    }

    /**
     * Html.fromHtml with a flags argument needs API 24 or later.
     */
    private fun bindStaticText() {
        // The plan's currency field is rendered as HTML, and an absent value renders as empty
        // text.
        requireView().findViewById<SCMTextView>(R.id.tvStaticPaymentPlanText)
            .setText(Html.fromHtml(enrollData?.result?.currency ?: "", Html.FROM_HTML_MODE_LEGACY))
        requireView().findViewById<SCMTextView>(R.id.tvStaticPaymentPlanTextTwo)
            .setText("If you have questions about your down payment options, please contact our Customer Care Center.")
        requireView().findViewById<SCMTextView>(R.id.tvStaticPaymentPlanTextBottom)
            .setText("There may be additional payment plans for which you are eligible. Visit our website for more information.")
    }

    /**
     * Scoped to this fragment, so the LiveData observed here is not shared with the host or with
     * other steps.
     */
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }
}
