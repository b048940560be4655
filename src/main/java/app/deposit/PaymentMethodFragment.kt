/*
 * Shows a single-choice list of the user's registered bank accounts and saved card or wallet
 * profiles for a bill payment, and writes the chosen method into the PaymentMethodItem taken from
 * the fragment arguments. onViewCreated builds the adapter over the shared items and selectedItems
 * lists and calls fetchPaymentSummary. Its two view-model requests come back through observers
 * that fill bankAccounts and paymentMethods, then rebuild the options with refreshOptions. The
 * items list holds bank accounts first and cards after them, so an item's position maps back to
 * either source list by the offset bankAccounts.size. Pressing Continue, or a result from the
 * add-method activity, stores the choice in payBillData and tells the host through
 * callback.onConfirm2. observeViewModels reads the lateinit view models, so initViewModels has to
 * run before it.
 */
package app.deposit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.LinkedAccount
import app.account2.AccountViewModel
import app.billing.BillingHistoryViewModel
import app.billing.PaymentMethodViewModel
import app.billing2.BankPaymentMethod
import app.billing2.PaymentMethodItem
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import account2.AccountViewModel as DashboardViewModel
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.payment5.PaymentViewModel
import billing.links.PaymentMethodAdapter
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity
import prefs.AppPreferences
import options.OptionSelectionListener
import json.JsonArray
import io.paperdb.Paper
import decoration.SpacingItemDecoration
import app.util.SessionManager
import app.util.StringUtils
import formatting.CurrencyFormatter
import vh.BankAccount
import session.AppSession

class PaymentMethodFragment() : BaseFragment(),
    TitleProvider, OptionSelectionListener {
    var accountNumber: String? = null

    companion object {
        const val DEFAULT_CODE = 0
    }

    var paymentMethodAdapter: PaymentMethodAdapter? = null
    var currentPage = 1

    lateinit var viewModel: PaymentMethodViewModel
    lateinit var accountViewModel: AccountViewModel
    lateinit var paymentViewModel: PaymentViewModel
    lateinit var historyViewModel: BillingHistoryViewModel
    lateinit var dashBoardViewModel: DashboardViewModel

    var callback: ActionListener? = null
    /**
     * Filled from the fragment arguments in onAttach, onViewCreated and setSelectedPayment; the
     * chosen method is written into this object's fields.
     */
    var payBillData: PaymentMethodItem? = null

    var bankAccounts: ArrayList<BankPaymentMethod> = ArrayList()
    var paymentMethods: ArrayList<BankAccount> = ArrayList()
    /**
     * Bank account options come first, then card options, in the same order as bankAccounts and
     * paymentMethods. The adapter is given this same list object, so it is cleared and refilled in
     * place.
     */
    val items: ArrayList<OptionItem> = ArrayList()
    /**
     * In the shown code this holds at most one entry, because refreshOptions and onOptionSelected
     * both clear it before adding a single item.
     */
    val selectedItems: ArrayList<OptionItem> = ArrayList()

    override fun observeViewModels() {
        // Hides the progress that fetchPaymentSummary shows, and converts each profile with
        // BankAccount.from.
        paymentViewModel.allProfiles.observe(this) { profiles ->
            hideProgress()
            paymentMethods.clear()
            paymentMethods.addAll(profiles.map { BankAccount.from(it) })
            refreshOptions()
        }
        // saveCardDetails, submitPaymentWithPassword and fetchPaymentSummary read the token stored
        // here.
        paymentViewModel.authToken.observe(this) { result ->
            SessionManager.authTokenInfo = result
        }
        // These observers form a chain. When userExistence emits, submitPaymentWithPassword sends
        // createPaymentUser. An emission of createUserResult then runs saveCardDetails. An
        // emission of addCardResult ends the chain by hiding progress and notifying the host.
        paymentViewModel.createUserResult.observe(this) {
            saveCardDetails()
        }
        paymentViewModel.addCardResult.observe(this) {
            hideProgress()
            callback?.onConfirm2()
        }
        paymentViewModel.userExistence.observe(this) {
            submitPaymentWithPassword()
        }
        viewModel.registeredBankAccounts.observe(this) { result ->
            bankAccounts.clear()
            bankAccounts.addAll(result)
            refreshOptions()
        }

        // One observer is shared by the refreshEvent of all five view models. Any emission,
        // whatever its value, refetches both lists.
        val apiResponseObserver = Observer<Any?> {
            fetchPaymentSummary()
        }

        viewModel.refreshEvent.observe(this, apiResponseObserver)
        accountViewModel.refreshEvent.observe(this, apiResponseObserver)
        historyViewModel.refreshEvent.observe(this, apiResponseObserver)
        dashBoardViewModel.refreshEvent.observe(this, apiResponseObserver)
        paymentViewModel.refreshEvent.observe(this, apiResponseObserver)
    }

    override fun initViewModels() {
        // Each provider is scoped to this fragment, so these instances are not shared with the
        // host activity.
        viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        paymentViewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(BillingHistoryViewModel::class.java)
        dashBoardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
    }

    /**
     * Rebuilds every option from both source lists on each call, so the result is the same
     * whichever list arrives first. The empty-state layout is hidden unconditionally.
     */
    fun refreshOptions() {
        val layBankAccountNoShow: ConstraintLayout? = view?.findViewById(R.id.layBankAccountNoShow)
        layBankAccountNoShow?.visibility = View.GONE

        items.clear()
        for (item in bankAccounts) {
            items.add(
                OptionItemImpl(item.displayName, getLabel(R.string.ML_Payment_BankAccount), item.institutionName + " " + item.accountNumber)
            )
        }
        for (item in paymentMethods) {
            items.add(OptionItemImpl(item.customerRefNum, item.name, item.description))
        }
        selectedItems.clear()
        // Preselect the first bank account, or the first card when no bank account applies
        if (bankAccounts.isNotEmpty() && !(payBillData?.payPalDetails?.account?.label?.equals("Y", true) == true)) {
            selectedItems.add(items.first())
        } else if (paymentMethods.isNotEmpty()) {
            // Cards start right after the bank accounts, so index bankAccounts.size is the first
            // card. For example, with 2 banks and 3 cards that is items[2]. This branch also runs
            // when banks exist but the PayPal label equals "Y" (case-insensitive). When both lists
            // are empty, nothing is selected.
            selectedItems.add(items[bankAccounts.size])
        }
        paymentMethodAdapter?.notifyDataSetChanged()
    }

    /**
     * Acts only when the arguments hold a PaymentMethodItem. When both bankInfo and cardInfo are
     * non-null, the bank wins. A bank choice sets type "BANK" and leaves allPaymentMethodData
     * null. A card choice sets type to the card's payyMethod ("" when null) and copies the card
     * fields into a new AllPaymentMethodData, turning nulls into "".
     */
    fun setSelectedPayment(
        bankInfo: BankPaymentMethod?,
        cardInfo: BankAccount?,
        isNewInfo: Boolean
    ) {
        val argumentData: Any? = getArgumentData()
        if (argumentData is PaymentMethodItem) {
            payBillData = argumentData as? PaymentMethodItem
            payBillData?.bankAccountInfo = bankInfo
            payBillData?.payPalInfo = cardInfo
            payBillData?.useAllMethodData = isNewInfo
            payBillData?.allPaymentMethodData = null
            if (bankInfo != null) {
                payBillData?.type = "BANK"
            } else {
                payBillData?.type = StringUtils.nullToEmpty(cardInfo?.payyMethod)
                payBillData?.let { data ->
                    val allMethodData = AllPaymentMethodData().apply {
                        payyMethod = StringUtils.nullToEmpty(cardInfo?.payyMethod)
                        // payyMethod is assigned on the line above, so it must stay before this
                        // derivation inside the apply block.
                        paymentType = CurrencyFormatter.toPaymentType(this.payyMethod)
                        customerRefNum = StringUtils.nullToEmpty(cardInfo?.customerRefNum)
                        customerName = StringUtils.nullToEmpty(cardInfo?.customerName)
                        email = StringUtils.nullToEmpty(cardInfo?.email)
                        paymentMethodSubType = StringUtils.nullToEmpty(cardInfo?.paymentMethodSubType)
                        ccExp = StringUtils.nullToEmpty(cardInfo?.ccExp)
                        cvv = StringUtils.nullToEmpty(cardInfo?.cvv)
                        accountNumber = StringUtils.nullToEmpty(cardInfo?.accountNumber)
                    }
                    data.allPaymentMethodData = allMethodData
                }
            }
        }
    }

    /**
     * Returns before showing progress when no allPaymentMethodData is set. The billing state comes
     * from the first service of the first payment entry, and is "" if any step is missing.
     */
    fun saveCardDetails() {
        val methodData = payBillData?.allPaymentMethodData ?: return
        showProgress()
        val billingState = StringUtils.nullToEmpty(
            payBillData?.paymentList?.firstOrNull()?.services?.firstOrNull()?.serviceState
        )
        paymentViewModel.saveCard(
            methodData.cardHolderName,
            methodData.cardNumber,
            methodData.expiryDate,
            methodData.cardTypeId.toString(),
            methodData.zipCode,
            StringUtils.nullToEmpty(SessionManager.authTokenInfo?.token),
            billingState
        )
    }

    /**
     * Collects profile fields with nulls turned into "" and sends them to createPaymentUser,
     * together with the stored password and auth token.
     */
    fun submitPaymentWithPassword() {
        showProgress()
        val password = AppPreferences.getString("password")
        val userProfile = SessionManager.userProfile
        val firstName = StringUtils.nullToEmpty(userProfile?.username)
        val email = StringUtils.nullToEmpty(userProfile?.email)
        val phoneNo = StringUtils.nullToEmpty(userProfile?.phoneNumber)
        val billingState = StringUtils.nullToEmpty(
            payBillData?.paymentList?.firstOrNull()?.services?.firstOrNull()?.serviceState
        )
        val userId = StringUtils.nullToEmpty(userProfile?.userId)
        val profileId = StringUtils.nullToEmpty(userProfile?.profileId)
        val linkedAccounts: List<LinkedAccount> = StringUtils.nullToEmptyList(
            Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts")
        )
        // Choosing the account has a side effect on the global session. It keeps an existing
        // AppSession.selectedAccount; otherwise it takes the first starred entry from the Paper
        // "linkedAccounts" book, then the first entry of any kind. If none exists it stays null,
        // and customerAccountId becomes "".
        if (AppSession.selectedAccount == null) {
            linkedAccounts.firstOrNull { it.starred }?.let {
                AppSession.selectedAccount = it
            }
        }
        if (AppSession.selectedAccount == null) {
            AppSession.selectedAccount = linkedAccounts.firstOrNull()
        }
        val customerAccountId = StringUtils.nullToEmpty(
            AppSession.selectedAccount?.customerAccountId
        )
        // Built from the account snapshot's statusCode, run through
        // SessionManager.formatAccountNumber.
        val cisCustAccountId = SessionManager.formatAccountNumber(
            StringUtils.nullToEmpty(SessionManager.getAccountSnapshot()?.account?.statusCode)
        )
        val authToken = StringUtils.nullToEmpty(SessionManager.authTokenInfo?.token)
        paymentViewModel.createPaymentUser(
            password,
            firstName,
            email,
            phoneNo,
            billingState,
            userId,
            profileId,
            customerAccountId,
            cisCustAccountId,
            authToken
        )
    }

    /**
     * Handles only request 1001, the code openAddPaymentMethod starts with, and only on RESULT_OK.
     * The bank and card info are cleared so the returned data is the only source. With no parcel,
     * type falls back to "CARD" but saveAfterPayment is not set, because allPaymentMethodData is
     * then null. The host is notified even when payBillData is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            val extras = data?.extras
            val v: AllPaymentMethodData? = extras?.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA")
            payBillData?.let { item ->
                item.bankAccountInfo = null
                item.payPalInfo = null
                item.allPaymentMethodData = v
                item.useAllMethodData = true
                item.type = v?.payyMethod ?: "CARD"
            }
            if (StringUtils.nullToEmpty(v?.payyMethod).equals("CARD", true)) {
                payBillData?.allPaymentMethodData?.saveAfterPayment = true
            }
            callback?.onConfirm2()
        }
    }

    /**
     * The host listener is resolved here, at attach time, so it is already in place when observers
     * and click handlers later call onConfirm2.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = getActionListener()
        val argumentData: Any? = getArgumentData()
        if (argumentData is PaymentMethodItem) {
            payBillData = argumentData as? PaymentMethodItem
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_paybill_payment_method, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        GlobalAccess.getInstance()!!
    }

    /**
     * refreshOptions runs here before paymentMethodAdapter is reassigned below. Its notify
     * therefore reaches only a previous adapter, or none, and the new adapter reads the lists
     * directly.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val argumentData: Any? = getArgumentData()
        if (argumentData is PaymentMethodItem) {
            payBillData = argumentData as? PaymentMethodItem
        }
        refreshOptions()
        view.findViewById<SCMButton>(R.id.btnContinue)?.setOnClickListener {
            val selectedItem = selectedItems.firstOrNull() ?: return@setOnClickListener
            // An index below bankAccounts.size picks a bank account; otherwise the remainder
            // indexes paymentMethods. With 2 banks and 3 cards, index 3 gives paymentMethods[1].
            // An item that is not found (-1) matches neither branch, yet onConfirm2 still fires.
            val index = items.indexOf(selectedItem)
            if (index in bankAccounts.indices) {
                setSelectedPayment(bankAccounts[index], null, false)
            } else if (index - bankAccounts.size in paymentMethods.indices) {
                setSelectedPayment(null, paymentMethods[index - bankAccounts.size], false)
            }
            callback?.onConfirm2()
        }
        val textView = view.findViewById<SCMTextView>(R.id.tvAddNewPaymentMethod)
        textView?.setOnClickListener { openAddPaymentMethod() }
        if (textView != null) {
            StringUtils.hideView(textView)
        }
        val context = context
        val recyclerView = view.findViewById<RecyclerView>(R.id.rcvPaymentMethods)
        val linearLayoutManager = LinearLayoutManager(context)
        if (recyclerView != null) {
            recyclerView.layoutManager = linearLayoutManager
        }
        recyclerView?.addItemDecoration(SpacingItemDecoration(resources.getDimension(R.dimen.margin_16dp).toInt()))
        // Passes this fragment as the third argument, matching the OptionSelectionListener it
        // implements.
        paymentMethodAdapter = PaymentMethodAdapter(items, selectedItems, this)
        recyclerView?.adapter = paymentMethodAdapter
        fetchPaymentSummary()
    }

    /**
     * Makes the choice single-select by replacing whatever was selected before.
     */
    override fun onOptionSelected(item: OptionItem) {
        selectedItems.clear()
        selectedItems.add(item)
        paymentMethodAdapter?.notifyDataSetChanged()
    }

    override fun getTitle(): String {
        return "Select Payment Amount"
    }

    override fun getHeaderConfig(): ToolbarConfig? {
        return null
    }

    /** The payment being set up (the pay flow's data). */
    val paymentDetails: PaymentMethodItem?
        get() = payBillData

    /** The saved cards and wallets. */
    val creditCards: ArrayList<BankAccount>
        get() = paymentMethods

    /**
     * Returns the live list the adapter reads, not a copy.
     */
    val selectedOptions: ArrayList<OptionItem>
        get() = selectedItems

    /** Told when a payment method is chosen. */
    fun interface PaymentListener {
        fun onPaymentSelected()
    }

    /**
     * Builds a new wrapper on each access that forwards onPaymentSelected to the host's
     * onConfirm2. It is null while no callback is attached.
     */
    val paymentListener: PaymentListener?
        get() = callback?.let { host -> PaymentListener { host.onConfirm2() } }

    /**
     * Delegates to setSelectedPayment, with the same rule that a bank choice wins over a card.
     */
    fun proceedToPayment(bankInfo: BankPaymentMethod?, cardInfo: BankAccount?, isNewInfo: Boolean) =
        setSelectedPayment(bankInfo, cardInfo, isNewInfo)

    fun onNoPaymentMethodSelected() = showMessage("Please select a payment method.")

    fun showMessageDialog(message: String) = showMessage(message)

    fun localizedString(resId: Int): String = getLocalizedString(resId)

    /**
     * Called from onViewCreated and on every refreshEvent. The progress shown here is hidden only
     * by the allProfiles observer.
     */
    fun fetchPaymentSummary() {
        showProgress();
        paymentViewModel.getAllProfiles(StringUtils.nullToEmpty(SessionManager.userProfile?.userId),StringUtils.nullToEmpty(SessionManager.authTokenInfo?.token))
        // the saved bank accounts (IL-CX_049) that registeredBankAccounts is observed for
        viewModel.fetchRegisteredBankAccounts()
    }

    /**
     * moduleFrom falls back to 2 when payBillData or its moduleFrom is null. The activity is
     * started with request code 1001, which onActivityResult checks.
     */
    fun openAddPaymentMethod() {
        val context = requireContext()
        val contractAccountNumber = StringUtils.nullToEmpty(payBillData?.contractAccountNumber)
        val moduleFrom = payBillData?.moduleFrom ?: 2
        // Extras read by NewPaymentMethodActivity
        val bundle = Bundle()
        bundle.putInt("com.pelnelio.scm.EXTRA_ACTION", 2)
        bundle.putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3)
        bundle.putInt("com.pelnelio.scm.METHOD_VISIBILITY", 3)
        bundle.putBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", false)
        bundle.putBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true)
        bundle.putBoolean("com.pelnelio.scm.HAS_BANK_PROFILE", false)
        bundle.putInt("com.pelnelio.scm.MODULE_FROM", moduleFrom)
        bundle.putBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", false)
        bundle.putString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", contractAccountNumber)
        val accountType = StringUtils.nullToEmpty(payBillData?.paymentInfo?.accountType)
        val premiseDetail = JsonArray()
        // Collects each payment entry's premiseJson into one JSON array. The array stays empty
        // when payBillData is null.
        payBillData?.let { data ->
            for (premise in data.paymentList) {
                premiseDetail.values.add(premise.premiseJson)
            }
        }
        val paymentBundle = Bundle()
        paymentBundle.putString("account_type", accountType)
        paymentBundle.putString("premise_detail", premiseDetail.toString())
        // putAll copies account_type and premise_detail into the top level of the extras bundle
        // alongside the other keys.
        bundle.putAll(paymentBundle)
        startActivityForResult(NewPaymentMethodActivity.getIntent(context, bundle), 1001)
    }
}
