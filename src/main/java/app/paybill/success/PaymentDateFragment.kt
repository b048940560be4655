/*
 * Lets the user pick when a bill payment is made: today, the account's due date, or another date.
 * onViewCreated reads the passed PaymentMethodItem, parses its schedule timestamp into dueDate,
 * and shows or hides the due-date and other-date rows. It then requests payment dates for the
 * selected linked account. Taps on the three rows go through dateClickListener to
 * onDateOptionSelected, which records selectedDate and selectedOption. Continue calls
 * submitPayment to request a convenience fee, and its result is written into payBillData and
 * handed to host as PaymentFlowActions.SUPPORTING.
 */
package app.paybill.success

import app.account.LinkedAccount
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.billing2.PaymentMethodItem
import billing.BillBalance
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import com.pelnelio.columbia.R
import fonts.FontProvider
import io.paperdb.Paper
import java.util.Date
import app.payment5.PaymentViewModel
import app.billing.PaymentMethodViewModel
import session.AppSession
import utils.AccountManager
import utils.DateFormatter
import app.util.SessionManager
import app.utils.formatAmount
import utils.gone
import app.utils.orDefault
import utils.orEmpty
import utils.orEmptyList
import utils.orFalse
import app.util.orZero
import qc.visible

class PaymentDateFragment : BaseFragment(), TitleProvider {
    @JvmField var payBillData: PaymentMethodItem? = null
    @JvmField var host: ActionListener? = null
    private lateinit var viewModel: PaymentMethodViewModel
    private lateinit var paymentViewModel: PaymentViewModel
    /**
     * Maps view ids to views found under this.view; clearing it in onDestroyView stops lookups
     * from returning views of a destroyed hierarchy.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var selectedType: Int = 1
    @JvmField var dueDates: ArrayList<String> = ArrayList()
    /**
     * Set to 1 for the today row and 2 for the due-date row; a tap on the other-date row leaves it
     * unchanged. The default 1 matches clToday being preselected.
     */
    @JvmField var selectedOption: Int = 1
    @JvmField var selectedDate = Date()
    /**
     * Stays at the creation time unless onViewCreated parses a schedule timestamp;
     * updateLatePaymentCharges compares selectedDate against it.
     */
    private var dueDate = Date()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = getActionListener()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pay_bill_payment_date, container, false)
    }

    override fun initViewModels() {
        viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        paymentViewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getData() is PaymentMethodItem) {
            payBillData = (getData() as PaymentMethodItem)
            dueDate = DateFormatter.getDate(
                payBillData?.payPalDetails?.account?.schedule?.timestamp.orEmpty(),
                "yyyy-MM-dd'T'HH:mm:ss"
            )
        }
        // Today is preselected to agree with the defaults selectedDate = Date() and selectedOption
        // = 1; the !! requires the layout to contain clToday.
        findCachedView(R.id.clToday)!!.isSelected = true
        updateOptionStyle(findCachedView(R.id.clToday))

        if (payBillData?.payPalDetails?.account?.hasAlerts.orFalse()) {
            findCachedView(R.id.llAPPEnrolled)?.visible()
        } else {
            findCachedView(R.id.llAPPEnrolled)?.gone()
        }

        setOptionTitle(
            findCachedView(R.id.clToday),
            title = getLabel(R.string.ML_Today) + "\n" + DateFormatter.formatCurrentDate("MMM dd, yyyy")
        )

        // The due-date and other-date rows get titles only for a BANK method that is not both
        // already selected and holding a valid schedule timestamp. Every other case hides both
        // rows: for example a non-BANK item, or a selected BANK item with a valid timestamp.
        payBillData?.takeIf {
            it.type == "BANK" && !(it.isSelected.orFalse() && payBillData?.payPalDetails?.account?.schedule?.hasValidTimestamp()
                .orFalse())
        }?.run {
            setOptionTitle(
                findCachedView(R.id.clDueDate), getLabel(R.string.ML_Due_Date) + "\n" + getDueDateText()
            )
            setOptionTitle(findCachedView(R.id.clOtherDate), getLabel(R.string.ML_Other_Date))
        } ?: kotlin.run {
            findCachedView(R.id.clDueDate)?.gone()
            findCachedView(R.id.clOtherDate)?.gone()
        }

        // A valid timestamp hides the due-date row even when the BANK branch above titled it.
        if (payBillData?.payPalDetails?.account?.schedule?.hasValidTimestamp().orFalse()) {
            findCachedView(R.id.clDueDate)?.gone()
        }

        // Enrollment or a positive schedule balance hides both rows, so only Today remains; a
        // balance of 12.5 hides them.
        if (payBillData?.payPalDetails?.account?.enrolled.orFalse() || payBillData?.payPalDetails?.account?.schedule?.balance
                .orDefault() > 0.0
        ) {
            findCachedView(R.id.clDueDate)?.gone()
            findCachedView(R.id.clOtherDate)?.gone()

        }
        // Runs here while selectedDate still holds the current time.
        updateLatePaymentCharges()
        findCachedView(R.id.btContinue)?.setOnClickListener {
            if (payBillData?.type == "BANK") {
                submitPayment()
            } else {
                submitPayment()
            }
        }
        findCachedView(R.id.clToday)?.setOnClickListener(dateClickListener)
        findCachedView(R.id.clDueDate)?.setOnClickListener(dateClickListener)
        findCachedView(R.id.clOtherDate)?.setOnClickListener(dateClickListener)
        showProgressDialog()
        val repository = viewModel.getApi()
        val params = HashMap<String, String>()
        // Linked accounts are read from the Paper store under "linkedAccounts"; a missing entry
        // becomes an empty list, leaving selectedAccount null.
        val linkedAccounts = Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()
        // Falls back to the first starred linked account, then to the first linked account.
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = linkedAccounts.firstOrNull { it.starred }
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = linkedAccounts.firstOrNull()
        }
        // Sends an empty id when no linked account could be chosen.
        params["CustomerAccountId"] = AppSession.selectedAccount?.customerAccountId.orEmpty()
        repository.makeNetworkCall(
            "https://api.billing.example/cisapi/api/v1/GetACHPaymentDates",
            "IL-CX_045",
            params
        )
    }

    fun onDateOptionSelected(view: View) {
        view.isSelected = true
        // Each row's selected flag comes from an id comparison, so only the tapped row among the
        // three stays selected.
        findCachedView(R.id.clToday)?.isSelected = view.id == findCachedView(R.id.clToday)?.id
        findCachedView(R.id.clDueDate)?.isSelected = view.id == findCachedView(R.id.clDueDate)?.id
        findCachedView(R.id.clOtherDate)?.isSelected =
            view.id == findCachedView(R.id.clOtherDate)?.id
        updateOptionStyle(findCachedView(R.id.clToday))
        updateOptionStyle(findCachedView(R.id.clDueDate))
        updateOptionStyle(findCachedView(R.id.clOtherDate))
        // The other-date row changes only the styling here; selectedDate and selectedOption keep
        // their earlier values.
        when (view.id) {
            findCachedView(R.id.clToday)!!.id -> {
                selectedDate = Date()
                selectedOption = 1
            }

            findCachedView(R.id.clDueDate)!!.id -> {
                // The due date is rebuilt from its displayed "MMM dd, yyyy" text rather than taken
                // from dueDate.
                selectedDate = DateFormatter.getDate(getDueDateText(), "MMM dd, yyyy")
                selectedOption = 2
            }
        }
    }

    fun updateOptionStyle(view: View?) {
        if (view?.isSelected.orFalse()) {
            view?.findViewById<RadioButton>(R.id.rbOption)?.isChecked = true
            view?.findViewById<TextView>(R.id.tvTitle)?.typeface = FontProvider.getBlackSemi()
        } else {
            view?.findViewById<RadioButton>(R.id.rbOption)?.isChecked = false
            view?.findViewById<TextView>(R.id.tvTitle)?.typeface = FontProvider.getRegular()
        }
    }

    private val dateClickListener: View.OnClickListener = View.OnClickListener { view: View? ->
        view?.let {
            onDateOptionSelected(view)
        }
    }

    fun hideEmptyOtherDate() {
        // dueDates is filled by the accountNumbers observer, so an empty result from the date
        // request hides the other-date row.
        if (dueDates.isEmpty()) {
            findCachedView(R.id.clOtherDate)!!.gone()
        }
    }

    override fun getTitle(): String? {
        return getLabel(R.string.ML_Select_Payment_Date)
    }


    override fun observeData() {

        // Any non-null token starts another convenience-fee request through submitPayment.
        paymentViewModel.authToken.observe(this) { token ->
            if (token != null) {
                submitPayment()
            }
        }

        paymentViewModel.convenienceFeeResult.observe(this) { convenienceFee: BillBalance? ->
            hideProgress()
            // payBillData is changed in place by apply before it is passed on; if it is null, host
            // receives null and nothing is set.
            host?.onAction(
                PaymentFlowActions.SUPPORTING, payBillData?.apply {
                    paymentDate = selectedDate
                    selectedIndex = selectedOption
                    this.convenienceFee = convenienceFee
                }
            )
        }

        viewModel.accountNumbers.observe(this) { dates: ArrayList<String> ->
            hideProgress()
            dueDates = dates
            hideEmptyOtherDate()
        }
        viewModel.errorLiveData.observe(this) { error ->
            showError(error)
        }
        paymentViewModel.errorLiveData.observe(this) { error ->
            showError(error)
        }
    }

    fun submitPayment() {
        // The amount, current account number and the SessionManager value for the account number
        // are the three inputs the fee request takes; the progress dialog is hidden again when
        // convenienceFeeResult arrives.
        val amount = payBillData?.amount.formatAmount()
        val accountId = AccountManager.getAccountNumber(AccountManager.getCurrentAccountId(true))
        val accountNumber = SessionManager.getValue(
            payBillData?.payPalDetails?.account?.number.orEmpty()
        )
        showProgressDialog()
        paymentViewModel.getConvenienceFee(amount, accountId, accountNumber)
    }

    fun getDueDateText() = DateFormatter.formatDate(
        payBillData?.payPalDetails?.account?.schedule?.timestamp.orEmpty(),
        "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy"
    )

    /** Titles a date option row. */
    fun selectOption(itemView: View?, title: String) = setOptionTitle(itemView, title)

    /** Makes the tapped date option the chosen one. */
    fun markSelected(view: View) = onDateOptionSelected(view)

    /** Continue is enabled once a date option is chosen. */
    fun updateContinueButton() {
        // Enabled when at least one of the three date rows is selected.
        findCachedView(R.id.btContinue)?.isEnabled =
            listOf(R.id.clToday, R.id.clDueDate, R.id.clOtherDate).any { findCachedView(it)?.isSelected == true }
    }

    fun setOptionTitle(itemView: View?, title: String) {
        itemView?.findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    // Late payment charges are shown only when the selected date falls after the due date.
    fun updateLatePaymentCharges() {

        // A missing limit counts as zero, which hides the charges. With a limit of 5.0 and a
        // selectedDate one day after dueDate, the text is shown.
        if (payBillData?.payPalDetails?.account?.schedule?.limit.orZero() > 0.0 && selectedDate.after(
                dueDate
            )
        ) {

            findCachedView(R.id.tvLatePaymentCharges)?.visible()
        } else {

            findCachedView(R.id.tvLatePaymentCharges)?.gone()
        }
    }

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    /**
     * Public access to the cached lookup for code outside this class.
     */
    fun findCachedViewById(id: Int): View? = findCachedView(id)

    /**
     * The first lookup of an id searches the hierarchy and caches only non-null results, so an id
     * not found yet is searched again next time. Before the view exists, every lookup returns
     * null.
     */
    private fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            view?.let {
                viewCache[id] = it
            }
        }
        return view
    }

}
