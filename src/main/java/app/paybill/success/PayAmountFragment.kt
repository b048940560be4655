/*
 * Shows a screen for picking a payment amount. It has rows for past-due, total, current charges,
 * down payment, avoid-shut-off, a free-entry other amount and payment-plan enrollment. On view
 * creation it styles the amount field, wires every row to one click dispatcher, sets up observers,
 * picks a session account from stored linked accounts and requests account details and
 * payment-plan status. The account-snapshot and enrollment observers each store their value and
 * rerun updateAmountViews, which rebinds the rows, sets their visibility and clicks a default row
 * in code. Views come from a per-layout cache that onDestroyView clears.
 */
package app.paybill.success

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import io.paperdb.Paper
import java.util.Date
import app.account2.AccountViewModel
import app.billing.BillingHistoryViewModel
import app.billing.PaymentMethodViewModel
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import app.account.LinkedAccount
import account.AccountSnapshot as BillDetails
import account2.AccountViewModel as DashboardViewModel
import app.observers2.BaseFragment
import app.observer.DispatchingObserver
import app.observers2.ToolbarConfig
import app.observer.DispatchObserver
import app.billing4.ResultObserver
import click.ClickDispatcher
import app.ui.click.ClickRouter
import app.ui.filter.AmountInputFilter
import fonts.FontProvider
import app.ui.typography.TextDrawable
import app.billing2.AutoPayEnrollment
import app.billing2.PaymentMethodItem
import session.AppSession
import utils.DateFormatter
import app.utils.formatAmount
import app.common.hasValue
import app.util.hide
import app.utils.hideKeyboard
import app.util.isTrue
import app.utils.orDefault
import app.utils.orEmptyString
import app.util.show
import app.utils.showKeyboard
import app.utils.toDouble0
import app.utils.toSafeList
import app.formatting.format

/**
 * Select payment amount screen.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST", "ClickableViewAccessibility")
class PayAmountFragment : BaseFragment(), TitleProvider {
    /**
     * Assigned in initViewModel; reading any of these lateinit fields before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: PaymentMethodViewModel
    lateinit var accountViewModel: AccountViewModel
    lateinit var historyViewModel: BillingHistoryViewModel
    lateinit var dashBoardViewModel: DashboardViewModel

    /**
     * Resolved again on every attach, so it follows the current host.
     */
    var parentListener: ActionListener? = null
    /**
     * Holds the navigation data only when it is a PaymentMethodItem; the account observer also
     * writes the latest snapshot into its payPalDetails.
     */
    var payBillData: PaymentMethodItem? = null
    /**
     * Maps a view id to the view found in the current layout, so entries are valid for one view
     * hierarchy only.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val currentDate = Date()
    /**
     * Built on first access with this fragment as its argument.
     */
    val viewModelDelegate by lazy { PayAmountDelegate(this) }

    /**
     * Latest account snapshot from the dashboard observer; while it is null, updateAmountViews
     * binds the empty-state rows.
     */
    var billDetails: BillDetails? = null
    /**
     * Latest payment details from the payment view model; a null value hides the down-payment row
     * at the start of updateAmountViews.
     */
    var enrollment: AutoPayEnrollment? = null
    val autoPayEnrollment: AutoPayEnrollment?
        get() = enrollment

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentListener = getActionListener()
    }

    /**
     * Passes false for attach because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_payment_amount_pay_bill, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache after the layout is destroyed so the next onViewCreated looks up fresh
        // views instead of returning views from the old hierarchy.
        clearViewCache()
    }

    override fun getTitle() = "Select Payment Amount"

    override fun onResume() {
        super.onResume()
        GlobalAccess.getInstance()!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A safe cast, so navigation data of any other type leaves payBillData null.
        val tmp = getNavigationData()
        payBillData = tmp as? PaymentMethodItem

        // Primary text color of the theme, or -1 when the attribute is not a color
        val typedValue = TypedValue()
        requireActivity().theme.resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true)
        val textColor = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1

        // Draws the dollar sign in the theme text color and sets it as the left compound drawable
        // of the other-amount field.
        val dollarDrawable = TextDrawable(requireContext(), getString(R.string.scm_dollar),
            ResourcesCompat.getFont(requireContext(), R.font.nisource)!!, textColor)
        dollarDrawable.setTextSize(TextDrawable.DEFAULT_TEXT_SIZE)
        (findCachedView(R.id.clOtherAmount) as LinearLayout?)?.findViewById<TextView>(R.id.lblValue)?.apply {
            setCompoundDrawables(dollarDrawable, null, null, null)
            hint = 0.0.formatAmount()
            // The filter is built with at most five digits before the decimal point and a ceiling
            // of 99999.0.
            filters = arrayOf<InputFilter>(AmountInputFilter(digitsBeforeDecimal = 5, maxValue = 99999.0))
        }

        // Runs before any data arrives, so billDetails is still null and the rows show their empty
        // state until the observers fire.
        updateAmountViews()

        (findCachedView(R.id.btnContinue) as SCMButton?)?.setOnClickListener(ClickRouter(this, 23))

        // All option rows share one ClickDispatcher, and the programmatic performClick calls in
        // updateAmountViews go through it as well.
        findCachedView(R.id.clAmountPastDue)?.setOnClickListener(clickListener)
        findCachedView(R.id.clTotalAmount)?.setOnClickListener(clickListener)
        findCachedView(R.id.clCurrentChargesDue)?.setOnClickListener(clickListener)
        findCachedView(R.id.clDownPayment)?.setOnClickListener(clickListener)
        findCachedView(R.id.clAvoidShutOff)?.setOnClickListener(clickListener)
        (findCachedView(R.id.clOtherAmount) as LinearLayout?)?.setOnClickListener(clickListener)
        findCachedView(R.id.clEnrolPaymentPlan)?.setOnClickListener(clickListener)

        if (getNavigationData() is PaymentMethodItem) {
            payBillData = getNavigationData() as PaymentMethodItem
        }

        // Observers are registered before the requests below are sent.
        setupObservers()

        // Reads the linked accounts stored by Paper under the key "linkedAccounts" and normalizes
        // the result with toSafeList.
        val linkedAccount: ArrayList<LinkedAccount> = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").toSafeList()

        // Chooses an account only if the session has none: the first starred one, otherwise the
        // first in the list, otherwise null when the list is empty.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = linkedAccount.firstOrNull { it.starred } ?: linkedAccount.firstOrNull()
        }

        // With no selected account, the id passed here comes from orEmptyString.
        dashBoardViewModel.requestAccount(AppSession.selectedAccount?.customerAccountId.orEmptyString())
        viewModel.getApi().fetchPaymentPlanStatus("IL-CX_038")
    }

    /**
     * Rebinds every amount row from billDetails and enrollment; later blocks can override the
     * visibility set by earlier ones, so the order of the blocks decides what is finally shown.
     */
    fun updateAmountViews() {
        if (enrollment == null) {
            findCachedView(R.id.clDownPayment)?.visibility = View.GONE
        } else {
            findCachedView(R.id.clDownPayment)?.visibility = View.VISIBLE
        }

        // Stays false when there is no schedule, so the empty rows are shown instead
        var foundData = false

        if (billDetails != null) {
            billDetails?.account?.schedule?.let { schedule ->

                var billDate = schedule.dueDate.orEmptyString()

                // Reformats the due date from the pattern yyyy-MM-dd'T'HH:mm:ss to MMM dd, yyyy
                // for the current-charges label.
                billDate = DateFormatter.DateFormatterHelper.format(billDate, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy")

                bindAmountRow(findCachedView(R.id.clAmountPastDue), getLabelText(R.string.ML_PastDueAmount).plus("\n(Due Now)"), schedule.pastDueAmount)
                bindAmountRow(findCachedView(R.id.clTotalAmount), getLabelText(R.string.ML_TotalAmountDue), schedule.totalAmountDue)
                bindAmountRow(findCachedView(R.id.clCurrentChargesDue), getLabelText(R.string.ML_CurrentChargesDue).plus("\n(Due $billDate)"), schedule.currentChargesDue)

                // Set only when the avoid-shut-off row is bound with a positive shut-off amount;
                // the last block uses it to keep that row visible and hide the down-payment row.
                var downpmtShown = false
                if ("brandone" == "brandtwo") {
                    bindAmountRow(findCachedView(R.id.clDownPayment), getLabelText(R.string.ML_InitialDownPayment),
                        enrollment?.enrollmentType.orDefault())


                } else if ((enrollment?.let { it.enrollmentStatus == "ENROLLMENT_PENDING" }).isTrue()) {
                    // While the enrollment is ENROLLMENT_PENDING, the down-payment row shows the
                    // schedule's shut-off amount.
                    bindAmountRow(findCachedView(R.id.clDownPayment), getLabelText(R.string.ML_Down_Payment), schedule.shutOffAmount.orDefault())
                } else if (schedule.shutOffAmount.orDefault() > 0.00) {
                    bindAmountRow(findCachedView(R.id.clAvoidShutOff), getLabelText(R.string.ML_AvoidShutOffAmount), schedule.shutOffAmount.orDefault())
                    downpmtShown = true
                }

                if ("brandone" == "brandtwo" ||
                    enrollment?.initialPaymentComplete.isTrue()
                ) {
                    // Shown when the initial payment is complete, but the final visibility block
                    // below can change this.
                    bindAmountRow(findCachedView(R.id.clAvoidShutOff), getLabelText(R.string.ML_AvoidShutOffAmount), schedule.shutOffAmount.orDefault())
                    findCachedView(R.id.clAvoidShutOff)?.visibility = View.VISIBLE

                } else {
                    (findCachedView(R.id.clAvoidShutOff))?.visibility = View.GONE
                }

                // Picks the default selection by clicking a row in code: the down-payment row when
                // the arguments carry the payment-plan flag, else the total row when the total is
                // positive, else the other-amount row; this repeats on every data emission.
                if (arguments?.getBoolean("com.pelnelio.scm.EXTRA_FROM_PAYMENT_PLAN") == true) {
                    (findCachedView(R.id.clDownPayment)?.performClick())
                } else if (schedule.totalAmountDue > 0) {
                    (findCachedView(R.id.clTotalAmount)?.performClick())
                } else {
                    (findCachedView(R.id.clOtherAmount) as LinearLayout?)?.performClick()
                }

                // The past-due row is shown only for a positive past-due amount.
                if (schedule.pastDueAmount > 0) {
                    findCachedView(R.id.clAmountPastDue)?.visibility = View.VISIBLE
                } else {
                    findCachedView(R.id.clAmountPastDue)?.visibility = View.GONE
                }

                // In effect the down-payment row becomes visible whenever the shut-off amount is
                // positive and hidden otherwise.
                if ("brandone" == "brandtwo" && !enrollment?.initialPaymentComplete.isTrue() &&
                    enrollment?.enrollmentType.orDefault() > 0.00
                ) {
                    (findCachedView(R.id.clDownPayment)?.visibility = View.VISIBLE)
                } else if ("brandone" != "brandtwo" && schedule.shutOffAmount.orDefault() > 0.00) {
                    (findCachedView(R.id.clDownPayment)?.visibility = View.VISIBLE)
                } else {
                    (findCachedView(R.id.clDownPayment)?.visibility = View.GONE)
                }

                // Example: with a shut-off amount of 40 and no pending enrollment, the shut-off
                // row was bound above and downpmtShown is true, so the shut-off row stays visible
                // and the down-payment row is hidden; if the enrollment is pending, the
                // down-payment row keeps the 40 and the shut-off row is hidden.
                if ("brandone" == "brandtwo" && schedule.shutOffAmount.orDefault() > 0.00) {
                    findCachedView(R.id.clAvoidShutOff)?.visibility = View.VISIBLE
                    foundData = true
                } else if (downpmtShown) {
                    findCachedView(R.id.clAvoidShutOff)?.visibility = View.VISIBLE
                    findCachedView(R.id.clDownPayment)?.let {
                        it.visibility = View.GONE
                        foundData = true
                    }
                } else {
                    (findCachedView(R.id.clAvoidShutOff))?.visibility = View.GONE
                    foundData = true
                }
            }
        }

        // Labels are bound with the default value 0.0, which disables and dims each row; the total
        // and current-charges rows stay visible.
        if (!foundData) {
            bindAmountRow(findCachedView(R.id.clAmountPastDue), getLabelText(R.string.ML_PastDueAmount).plus("\n(Due Now)"))
            bindAmountRow(findCachedView(R.id.clTotalAmount), getLabelText(R.string.ML_TotalAmountDue))
            bindAmountRow(findCachedView(R.id.clCurrentChargesDue), getLabelText(R.string.ML_CurrentChargesDue).plus("\n"))
            bindAmountRow(findCachedView(R.id.clDownPayment), getLabelText(R.string.ML_Down_Payment))
            bindAmountRow(findCachedView(R.id.clAvoidShutOff), getLabelText(R.string.ML_AvoidShutOffAmount))

            findCachedView(R.id.clAmountPastDue)?.visibility = View.GONE
            findCachedView(R.id.clDownPayment)?.visibility = View.GONE
            findCachedView(R.id.clAvoidShutOff)?.visibility = View.GONE
        }

        // The enrolled banner follows the account's hasAlerts flag.
        if (billDetails?.account?.hasAlerts.isTrue()) {
            (findCachedView(R.id.llAPPEnrolled) as LinearLayout?)?.visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.llAPPEnrolled) as LinearLayout?)?.visibility = View.GONE
        }

        if (billDetails?.account?.locked.isTrue()) {
            val title = if ("brandone" == "brandtwo")
                getLabelText(R.string.ML_StandardPlan).plus("\n(Payment Plan Enrollment)") else
                getLabelText(R.string.ML_BasicExtended).plus("\n(Payment Plan Enrollment)")
            bindAmountRow(
                findCachedView(R.id.clEnrolPaymentPlan),
                title,
                billDetails?.account?.limit.toDouble0(),
                true
            )
            findCachedView(R.id.clEnrolPaymentPlan)?.visibility = View.VISIBLE
            (findCachedView(R.id.lblBillPromoEligibleDisclaimer) as SCMTextView?)?.visibility = View.VISIBLE
        } else {
            findCachedView(R.id.clEnrolPaymentPlan)?.visibility = View.GONE
            (findCachedView(R.id.lblBillPromoEligibleDisclaimer) as SCMTextView?)?.visibility = View.GONE
        }
    }

    /**
     * A null or empty title keeps the existing label. When shown, the value is formatted, and the
     * row is enabled at full alpha only when it is above zero; a value of 0.0 gives a disabled row
     * at 0.5 alpha. Passing false only hides the value and leaves the enabled state and alpha as
     * they were.
     */
    fun bindAmountRow(view: View?, title: String? = null, value: Double = 0.0, isShowValue: Boolean = true) {
        if (title.hasValue()) {
            view?.findViewById<TextView>(R.id.lblTitle)?.text = title
        }
        if (isShowValue) {
            view?.findViewById<TextView>(R.id.lblValue)?.text = value.format()
            view?.isEnabled = value > 0.00
            view?.alpha = if (value > 0.00) 1f else .5f
            view?.findViewById<TextView>(R.id.lblValue)?.show()
        } else {
            view?.findViewById<TextView>(R.id.lblValue)?.hide()
        }
    }

    override fun initViewModel() {
        // Each view model is scoped to this fragment through ViewModelProvider(this).
        viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(BillingHistoryViewModel::class.java)
        dashBoardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
    }

    override fun observeData() {
        // Each emission stores the value and rebinds all rows, which also reruns the default-row
        // click in updateAmountViews.
        dashBoardViewModel.accountDetailsLiveData.observe(this) { billDetails = it; payBillData?.payPalDetails = it; updateAmountViews() }
        viewModel.paymentDetails.observe(this) { enrollment = it; updateAmountViews() }

        // One observer shared by all view models
        val errorObserver = DispatchingObserver(this, 16)
        viewModel.resultLiveData.observe(this, errorObserver)
        accountViewModel.resultLiveData.observe(this, errorObserver)
        historyViewModel.resultLiveData.observe(this, errorObserver)
        dashBoardViewModel.resultLiveData.observe(this, errorObserver)
    }

    /**
     * Created when the fragment is constructed, so it already exists when onViewCreated attaches
     * it to the rows.
     */
    private val clickListener = ClickDispatcher(this, 25)

    /**
     * Copies the row's isSelected state onto its radio button and applies bold or regular fonts to
     * its title and value; a null view counts as unselected. The cast of the other-amount row is
     * not nullable, so that row must be present in the layout.
     */
    fun updateOptionSelection(view: View?) {
        val isSelected = view?.isSelected.isTrue()
        if (isSelected) {
            val fontProvider = FontProvider.getBold()
            view?.findViewById<RadioButton>(R.id.rbOption)?.isChecked = true
            view?.findViewById<TextView>(R.id.lblTitle)?.typeface = fontProvider
            view?.findViewById<TextView>(R.id.lblValue)?.typeface = fontProvider

            // For the other-amount row only, selection also shows the entry field, shows its
            // disclaimer, focuses the field and opens the keyboard; deselection reverses each
            // step.
            if (view != null && view.id == (findCachedView(R.id.clOtherAmount) as LinearLayout).id) {
                (view.findViewById<TextView>(R.id.lblValue)?.show())
                (findCachedView(R.id.lblOtherAmountDisclaimer) as SCMTextView?)?.show()
                (view.findViewById<TextView>(R.id.lblValue)?.requestFocus())
                (view.findViewById<TextView>(R.id.lblValue)?.showKeyboard(context))
            }
        } else {
            val fontProvider = FontProvider.getRegular()
            view?.findViewById<RadioButton>(R.id.rbOption)?.isChecked = false
            view?.findViewById<TextView>(R.id.lblTitle)?.typeface = fontProvider
            view?.findViewById<TextView>(R.id.lblValue)?.typeface = fontProvider

            if (view != null && view.id == (findCachedView(R.id.clOtherAmount) as LinearLayout).id) {
                (view.findViewById<TextView>(R.id.lblValue)?.hide())
                (findCachedView(R.id.lblOtherAmountDisclaimer) as SCMTextView?)?.hide()
                (view.findViewById<TextView>(R.id.lblValue)?.hideKeyboard(context))
            }
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Same lookup as findCachedView, under a second name.
     */
    fun findCachedViewById(id: Int): View? = findCachedView(id)

    /**
     * On a cache miss it searches the current root view. It returns null when the view is not
     * created or the id is absent, and misses are not cached, so a later call tries again.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            val rootView = view ?: return null
            cachedView = rootView.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }


    /**
     * This screen supplies no secondary toolbar configuration.
     */
    override fun getSecondaryNav(): ToolbarConfig? {
        return null
    }
}
