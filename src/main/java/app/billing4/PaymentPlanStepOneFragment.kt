/*
 * Lists the payment plans requested as eligible for the selected account and lets the user pick
 * one to continue an enrollment flow. onViewCreated sets up the plan list and requests the
 * eligible plans. The observers from subscribeToLiveData then ask for each plan's details, keep
 * them in accountItems and rebuild the list through populatePlans. Each row wraps a FrequencyPlan,
 * which is reused from enrollmentData when one matches by plan id and state. Picking a row stores
 * that plan in enrollmentData.result and calls stepListener.onConfirm2.
 */
package app.billing4

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import io.paperdb.Paper
import java.util.ArrayList
import java.util.HashMap
import resources.ResourceStrings
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import app.payment.PaymentPlanAdapter
import app.billing.PaymentPlanViewModel
import decoration.MenuItemDecoration
import app.account.LinkedAccount
import utils.AccountManager
import app.util.hide
import app.util.nullToEmpty
import utils.orEmptyList
import utils.selectedLdc
import json.JsonArray
import recycler.ItemAdapter
import recycler.ItemBuilder
import adapter.ModuleItem
import fragments.FragmentListUtils
import app.billing2.FrequencyPlan
import session.AppSession
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.payment4.PaymentPlanResult as EnrollPaymentPlanData
import app.payment4.PaymentPlan
import paymentplan.PaymentPlanData
import paymentplan.PaymentPlanItem

class PaymentPlanStepOneFragment : BaseFragment(), TitleProvider {

    companion object {

        val THREE_MONTHS = OptionItemImpl("3", "3 Months")

        val SIX_MONTHS = OptionItemImpl("6", "6 Months")

        val TWELVE_MONTHS = OptionItemImpl("12", "12 Months")

        val EIGHTEEN_MONTHS = OptionItemImpl("18", "18 Months")

        val TWENTY_FOUR_MONTHS = OptionItemImpl("24", "24 Months")

        val WEEKLY = OptionItemImpl("2", "Weekly")

        val FORTNIGHTLY = OptionItemImpl("4", "Fortnightly")

        val MONTHLY = OptionItemImpl("1", "Monthly")

        /** No shared instance: each flow creates its own step (Java reads this field first). */
        @JvmField val NO_INSTANCE: PaymentPlanStepOneFragment? = null

        /** Same as NO_INSTANCE. */
        @JvmField val INSTANCE: PaymentPlanStepOneFragment? = null

        /** [setRowValue] with the Kotlin default-arguments mask (bit 3 drops showInfo). */
        @JvmStatic
        fun `setRowValue$default`(fragment: PaymentPlanStepOneFragment, view: View?, title: String?, value: String?, showInfo: Boolean?, mask: Int) =
            fragment.setRowValue(view, title, value, if (mask and 8 != 0) false else showInfo)
    }

    /** Ids of the plans listed last, in list order. */
    @JvmField var planIds: ArrayList<String> = ArrayList()

    /** Plans listed last (see PaymentPlanObserver). */
    @JvmField var plans: ArrayList<PaymentPlanItem> = ArrayList()

    /** The plan whose terms are shown in the summary rows. */
    @JvmField var planData: PaymentPlanData? = PaymentPlanData()

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes are seen
     * through planIds.
     */
    fun updatePlanIds(ids: ArrayList<String>) {
        planIds = ids
    }

    /** Lists the plans again from the details loaded so far. */
    fun refreshPlans() = populatePlans()

    /** Same as refreshPlans. */
    fun bindPlanList() = populatePlans()

    /** Shows the plan details text again (after the plan details arrived). */
    fun updatePlanDetails() = setPaymentPlanDetailsText()

    /** Shows the plan list with the details loaded so far, before the summary rows are filled. */
    fun setupPlanViews() = populatePlans()

    fun findCachedView(id: Int): View? = getCachedView(id)

    /** Fills a title/value summary row. */
    fun setRowValue(view: View?, title: String?, value: String?, showInfo: Boolean?) = bindRow(view, title, value, showInfo)

    /**
     * Set in onAttach only when the host data has this type. While it is null, picking a plan
     * stores no result, and populatePlans never reuses an existing plan.
     */
    var enrollmentData: EnrollPaymentPlanData? = null
    @JvmField var stepListener: ActionListener? = null
    /**
     * Reuses the same option instances as monthOptions, so these three items are identical objects
     * to its first three.
     */
    val shortTermOptions = arrayListOf<OptionItemImpl>(
        THREE_MONTHS,
        SIX_MONTHS,
        TWELVE_MONTHS
    )
    val monthOptions = arrayListOf<OptionItemImpl>(
        THREE_MONTHS,
        SIX_MONTHS,
        TWELVE_MONTHS,
        EIGHTEEN_MONTHS,
        TWENTY_FOUR_MONTHS
    )
    val frequencyOptions = arrayListOf<OptionItemImpl>(WEEKLY, FORTNIGHTLY, MONTHLY)
    var accountItems: ArrayList<PaymentPlan> = ArrayList()
    /**
     * Must be assigned by initViewModel before onViewCreated or subscribeToLiveData reads it, or
     * the lateinit access throws.
     */
    lateinit var viewModel: PaymentPlanViewModel

    /**
     * Given to every list row. It stores the chosen plan as the enrollment result before advancing
     * with onConfirm2.
     */
    val planSelectedListener = object : PaymentPlanListener {
        override fun onPlanSelected(paymentPlan: FrequencyPlan) {
            enrollmentData?.result = paymentPlan
            stepListener?.onConfirm2()
        }
    }
    /**
     * Holds views already found by id and is emptied in onDestroyView, so views from a destroyed
     * hierarchy are not returned.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * showInfo only ever makes the info icon visible; false or null leaves its visibility as it
     * was. All lookups are made inside the given row view, so the same ids can repeat in each row.
     */
    fun bindRow(view: View?, title: String? = null, value: String? = "null", showInfo: Boolean? = false) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = title
        view?.findViewById<TextView>(R.id.tvValue)?.text = value
        if (showInfo == true) {
            view?.findViewById<TextView>(R.id.infoIcon)?.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the explanation text from the selected account's ldc: "OH" gets the One-Sixth plan
     * text, and any other ldc or no account gets the Six Month text. The TextView cast is
     * non-null, so the view must exist when this runs.
     */
    fun updatePaymentPlanText() {
        val text: String
        // Build flavor comparison, constant for each build
        if ("utility_one" == "utility_two") {
            text = "The Payment Plan Agreement allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.\nIf you have questions about your down payment options, please contact our Customer Care Center."
        } else {
            val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
            // Fills a missing selected account with the first starred stored linked account, then
            // with the first account. If the stored list is empty, it stays null.
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = linkedAccounts.firstOrNull { it.starred }
            }
            if (AppSession.selectedAccount == null) {
                AppSession.selectedAccount = linkedAccounts.firstOrNull()
            }
            text = if (AppSession.selectedAccount?.ldc == "OH") {
                "The One-Sixth Payment Plan allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.\nIf you have questions about your down payment options, please contact our Customer Care Center."
            } else {
                "The Six Month Basic Extended Payment Plan allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.\nIf you have questions about your down payment options, please contact our Customer Care Center."
            }
        }
        (getCachedView(R.id.tvStaticPaymentPlanText) as SCMTextView).text = text
    }

    override fun getTitle(): String {
        return getLabel(R.string.ML_Select_Payment_Plan)
    }

    override fun subscribeToLiveData() {
        // For each new eligible list, this requests the details by plan reference and passes
        // placeholder items (the reference plus empty text) to PaymentPlanObserver. It then
        // redraws from the details already held, which may still be empty or left over from a
        // previous list.
        viewModel.eligiblePaymentPlans.observe(this) {
            viewModel.fetchPaymentPlanDetailByType(selectedLdc(), JsonArray(it.map { plan -> plan.reference }), true)
            // The terms of the eligible plans for this account (GET_PAYMENT_PLAN_LIST_DETAIL), as PaymentPlanObserver asks them.
            PaymentPlanObserver(this, 0).onChanged(ArrayList(it.map { plan -> PaymentPlanItem(plan.reference, "") }))
            populatePlans()
        }
        // New details replace accountItems as a whole, then the list and the explanation text are
        // rebuilt.
        viewModel.paymentPlanDetails.observe(this) {
            accountItems = it
            populatePlans()
            updatePaymentPlanText()
        }
        viewModel.paymentPlanList.observe(this, ResultObserver(this, 0))
        viewModel.generatedBillSchedule.observe(this) {
        }
        viewModel.unpaidBills.observe(this) {
        }
        // Overwrites the same TextView that updatePaymentPlanText fills, so whichever observer
        // fires last decides the text shown.
        viewModel.paymentPlanDetail.observe(this) {
            setPaymentPlanDetailsText()
        }
        viewModel.errorLiveData.observe(this) {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        stepListener = findStepListener()
        // The type check guards the cast. Any other host data leaves enrollmentData unchanged.
        if (getHostData() is EnrollPaymentPlanData) {
            enrollmentData = getHostData() as EnrollPaymentPlanData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enroll_payment_plan_step_one1, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(R.id.rcvPlans) as RecyclerView?)?.setHasFixedSize(true)
        (getCachedView(R.id.rcvPlans) as RecyclerView?)?.layoutManager = LinearLayoutManager(context)
        (getCachedView(R.id.rcvPlans) as RecyclerView?)?.let { ResourceStrings.configureRecycler(it) }
        // This cast is non-null, unlike the lookups above, so the layout must contain rcvPlans.
        val recyclerContext = (getCachedView(R.id.rcvPlans) as RecyclerView).context
        // The dimension comes back in pixels and is truncated to an int, so 2.625 becomes 2.
        val dividerHeight = GlobalAccess.getGlobalAppContext().resources.getDimension(R.dimen.margin_1dp).toInt()
        val decoration = MenuItemDecoration(recyclerContext, dividerHeight)
        val hostActivity = activity
        val typedValue = FragmentListUtils.createTypedValue(hostActivity)
        hostActivity!!.theme.resolveAttribute(R.attr.lineDividerColor, typedValue, true)
        // Uses the attribute only when it resolved to a color value. A missing attribute or any
        // non-color type falls back to white.
        val dividerColor = if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            typedValue.data
        } else {
            Color.WHITE
        }
        decoration.dividerPaint.color = dividerColor
        (getCachedView(R.id.rcvPlans) as RecyclerView?)?.addItemDecoration(decoration)

        (getCachedView(R.id.btnNext) as SCMButton?)?.text = "View your plan"
        (getCachedView(R.id.btnCancel) as SCMButton?)?.hide()

        (getCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener { }
        (getCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener { activity?.onBackPressed() }
        (getCachedView(R.id.btnContinuePaymentPlan) as SCMButton?)?.setOnClickListener { stepListener?.onConfirm2() }

        // Builds the eligible-plans request for the selected account, resolving that account first
        // the same way as updatePaymentPlanText.
        val repository = viewModel.getBillingViewModel()
        val params = HashMap<String, String>()
        val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = linkedAccounts.firstOrNull { it.starred }
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = linkedAccounts.firstOrNull()
        }
        // The account's customer id is sent as AccountNumber after passing through nullToEmpty.
        params["AccountNumber"] = AppSession.selectedAccount?.customerAccountId.nullToEmpty()
        repository.requestData(
            "https://payments.example/cisapi/api/V1/EligiblePaymentPlans",
            "GET_ELIGIBLE_PAYMENT_PLANS_TAG",
            params
        )
    }

    /**
     * Adds "Other" in place and returns the same list. It is added only when the state is PA in
     * any letter case and the list is not empty. For example, ["3", "6"] becomes ["3", "6",
     * "Other"], while an empty list stays empty.
     */
    fun appendOtherOption(data: ArrayList<String>): ArrayList<String> {
        if (AccountManager.getState(true).equals("PA", ignoreCase = true) &&
            data.isNotEmpty()
        ) {
            data.add("Other")
        }
        return data
    }

    /**
     * Builds one row per entry in accountItems, in order. Each row uses the last enrollment plan
     * whose plan id and state key matches the item's plan id and ldc, or a new FrequencyPlan when
     * none matches.
     */
    fun populatePlans() {
        val list = ArrayList<FrequencyPlan>()
        // Keys are compared ignoring case, so item "P1" with ldc "oh" gives "P1_oh", which matches
        // plan "p1" under state "OH" ("p1_OH"). A matched plan is changed in place inside
        // enrollmentData.results.
        accountItems.forEach { item ->
            val data = (
                enrollmentData?.results?.lastOrNull { plan ->
                    "${item.planId.nullToEmpty()}_${item.ldc.nullToEmpty()}"
                        .equals("${plan.planId}_${AccountManager.getState(true)}", ignoreCase = true)
                } ?: FrequencyPlan()
                ).apply {
                // The item's texts always overwrite the plan's fields, including a reused plan's,
                // following the mapping below.
                enrollmentType = item.planType
                displayLabel = item.title
                description = item.description
                currency = item.enrollingIntroduction
                note = item.pendingIntroduction
                reference = item.termsAndConditions
                summary = item.whatToExpect
            }
            list.add(data)
        }
        val itemList = ArrayList<ModuleItem>()
        list.forEach {
            itemList.add(PaymentPlanAdapter.PaymentPlanModule.PaymentPlanModuleData(it, planSelectedListener))
        }
        // A new adapter is built on every call and replaces the old one, so the whole list is
        // redrawn. Rows are built with PaymentPlanAdapter, registered under key 2.
        val builder = ItemBuilder<ModuleItem>().apply {
            register(2, PaymentPlanAdapter())
        }
        val adapter = ItemAdapter(itemList, builder)
        (getCachedView(R.id.rcvPlans) as RecyclerView?)?.adapter = adapter
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    /**
     * Replaces every "[PHONE]" in the resource text with the formatted phone number for the
     * account state, so "Call [PHONE]" becomes "Call " followed by that number. Both TextView
     * casts are non-null, so the views must exist when this runs.
     */
    fun setPaymentPlanDetailsText() {
        val textView = getCachedView(R.id.tvStaticPaymentPlanText) as SCMTextView
        val resText = getString(R.string.payment_plan_details_text_step1)
            .replace("[PHONE]", AccountManager.formatPhone(AccountManager.getState(true)))
        textView.text = resText
        (getCachedView(R.id.tvStaticPaymentPlanTextTwo) as SCMTextView).text =
            "If you have questions about your down payment options, please contact our Customer Care Center."
    }

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun clearCachedViews() { viewCache.clear() }

    /**
     * Returns the cached view or looks it up in the current view and caches it. With no view or no
     * match it returns null and caches nothing.
     */
    fun getCachedView(id: Int): View? { val cached0 = viewCache[id]; if (cached0 != null) return cached0; return view?.findViewById<View>(id)?.also { if (it != null) viewCache[id] = it } }

    interface PaymentPlanListener {

        fun onPlanSelected(paymentPlan: FrequencyPlan)
    }
}
