/*
 * Runs the first step of paying a bill. It shows an amount row and a payment-method row, lets the
 * user change each, and passes the chosen amount to a payment-detail request. On view creation it
 * shows progress and asks the view model for an auth token. The auth-token observer then requests
 * payment methods, the customer-details observer requests billing configuration, and that result
 * redraws the amount row. New amounts arrive through onPaymentAmountSelected and new methods
 * through onActivityResult, and both rows are drawn by bindChargesRow from fields that the Next
 * button and the dialogs also read.
 */
package app.billing4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import prefs.AppPreferences
import app.callbacks.ActionListener
import app.callbacks.DataHolder
import app.callbacks.TitleProvider
import app.billing.PaymentViewModel
import app.billing2.PaymentMessage
import app.billing2.PaymentMethodItem
import app.billing3.BillDetails
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import formatting.CurrencyFormatter
import utils.AccountManager
import app.util.DialogHelper
import app.util.SessionManager
import app.util.StringUtils
import app.accountinfo.AppUtils
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import session.AppSession
import app.account.AccountFetcher
import app.account.UtilityAccount
import events.AnalyticsTracker
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class PayBillStepOneFragment : BaseFragment(), TitleProvider, DataHolder<Any?>,
    PaymentAmountDialogFragment.PaymentAmountListener,
    PaymentDateDialogFragment.PaymentDateListener {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Each of these getters calls requireView().findViewById on every access, so they work only
     * while the fragment has a view and throw before onCreateView or after onDestroyView.
     */
    private val layPaymentAmount: View get() = requireView().findViewById(R.id.layPaymentAmount)
    private val layPaymentMethod: View get() = requireView().findViewById(R.id.layPaymentMethod)
    private val txtChooseNewPaymentMethod: TextView get() = requireView().findViewById(R.id.txtChooseNewPaymentMethod)
    private val btnNext: TextView get() = requireView().findViewById(R.id.btnNext)
    private val btnCancel: View get() = requireView().findViewById(R.id.btnCancel)

    /**
     * Must be assigned by initViewModel before onViewCreated runs, because onViewCreated calls
     * fetchAuthToken and reading a lateinit property before assignment throws.
     */
    lateinit var viewModel: PaymentViewModel
    /**
     * The payment-methods observer clears and refills this on each emission, so it holds only the
     * latest list.
     */
    private val paymentMethods = arrayListOf<AllPaymentMethodData>()
    var selectedPaymentMethod: AllPaymentMethodData? = null
    /**
     * The convenience-fee observer clears this before adding, so it holds at most the latest fee
     * result.
     */
    private val billItems = arrayListOf<app.billing2.PaymentReceipt>()
    /**
     * Starts at 0.0, so pressing Next shows the zero-payment message until an amount is chosen in
     * the amount dialog.
     */
    @JvmField var paymentAmount: Double = 0.0
    /**
     * Mode 3 makes the amount row show the bare amount; any other mode appends the
     * outstanding-balance label, with CR when the bill note contains it.
     */
    var paymentMode: Int = 2
    /**
     * Passed to the amount dialog as its upper bound.
     */
    @JvmField var maxAmount: Double = 999999.0
    @JvmField var paymentData: PaymentMethodItem? = null
    var billData: BillDetails? = null
    private var paymentMethodLabel: String? = null
    var accountNumber: String? = null
    var premiseNumber: String? = null
    var parentCallback: ActionListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restore bill data from arguments
        arguments?.let {
            // When the key is absent billData stays null, and updateAmountRow then treats the bill
            // as not in credit.
            if (it.containsKey("KEY_CURRENT_BILL_DATA")) {
                val json = it.getString("KEY_CURRENT_BILL_DATA", "{}")
                // The "{}" default applies only when a null string is stored under the key, giving
                // an empty BillDetails instead of null.
                billData = Gson().fromJson(json, BillDetails::class.java)
            }
        }

        // A new item is assigned on every view creation, so a value passed to setData before this
        // point is replaced.
        paymentData = PaymentMethodItem()

        // Setup UI components
        val labels = AccountManager.INSTANCE
        labels.styleAsLink(txtChooseNewPaymentMethod)

        // Setup click listeners
        txtChooseNewPaymentMethod?.setOnClickListener {
            // Request code 1001 is the one onActivityResult matches to read back the chosen
            // method.
            startActivityForResult(Intent(requireContext(), PaymentMethodActivity::class.java), 1001)
        }

        // Setup button text
        btnNext.text = labels.getLabel(R.string.ML_BillPayment_Button_Next)

        // Setup click listeners
        btnNext?.setOnClickListener {
            // Amounts of zero or below stop here with a dialog; only a positive amount starts the
            // payment-detail request.
            if (paymentAmount <= 0) {
                showZeroPaymentError()
            } else {
                handleApiTag("GET_PAYMENT_DETAIL")
            }
        }

        btnCancel?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Show progress and fetch auth token
        showProgress()
        // Starts the request chain: the auth-token observer requests payment methods once the
        // token arrives.
        viewModel.fetchAuthToken()

        // Mask account number
        maskAccountNumber()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    override fun observeViewModel() {
        // Configuration billing
        viewModel.netConfigureBilling.observe(this, Observer {
            // Billing configuration is the step that draws the amount row from the current
            // paymentAmount and paymentMode.
            hideProgress()
            updateAmountRow()
        })

        // Payment methods
        viewModel.paymentMethods.observe(this, Observer { methods ->
            hideProgress()
            paymentMethods.clear()
            paymentMethods.addAll(methods)
            // Masking must come first, because updatePaymentMethodLabel reads the displaylabel
            // that maskAccountNumber writes.
            maskAccountNumber()
            updatePaymentMethodLabel()
        })

        // Auth token
        viewModel.authToken.observe(this, Observer {
            hideProgress()
            // A token arriving is what triggers the payment-methods request.
            handleApiTag("GET_PAYMENT_METHOD_TAG")
        })

        // Customer details
        viewModel.customerDetails.observe(this, Observer {
            hideProgress()
            // Customer details arriving trigger the billing-configuration request, whose observer
            // redraws the amount row.
            handleApiTag("GET_NET_CONFIGURE_BILLING")
        })

        // Convenience fee
        viewModel.convenienceFee.observe(this, Observer { messages ->
            hideProgress()
            billItems.clear()
            billItems.add(messages)
        })

        // Payment detail
        viewModel.paymentDetail.observe(this, Observer {
            hideProgress()
        })

        // Account data
        viewModel.accountData.observe(this, Observer {
            hideProgress()
        })
    }

    /**
     * Hands the current PaymentMethodItem to whoever reads this step's data through DataHolder.
     */
    override fun getData(): Any? = paymentData

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Rebuilt on each attach, so it belongs to the current host.
        parentCallback = createParentCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pay_bill_step_one, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTitle(): String? {
        // Logged-in users get the translated payment-details title; others get the account-details
        // string from getLocalizedString.
        return if (SessionManager.isLoggedIn()) {
            getTranslatedLabel(R.string.ML_Payment_Details)

        } else {
            getLocalizedString(R.string.ML_Account_Details)
        }

    }

    override fun createBottomBar(): ToolbarConfig? {
        return createToolbarConfig(getTranslatedLabel(R.string.ml_make_a_payment))
    }

    override fun setData(data: Any?) {
        // The cast throws ClassCastException for anything other than a PaymentMethodItem or null.
        this.paymentData = data as PaymentMethodItem?
    }

    override fun onResume() {
        super.onResume()
        GlobalAccess.getInstance()!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The chosen method is written to both paymentData and selectedPaymentMethod, so getData
        // and the method row agree.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val payMethodData = PaymentMethodActivity.getSelectedMethod(data)
            paymentData?.allPaymentMethodData = payMethodData
            selectedPaymentMethod = payMethodData
            maskAccountNumber()
            updatePaymentMethodLabel()
        } else if (requestCode == 1999 && resultCode == Activity.RESULT_OK) {
            // When request 1999 returns OK, the event is tracked and the hosting activity closes.
            AnalyticsTracker.track(6)
            requireActivity().finish()
        }
    }

    override fun onDateSelected(date: Date) {
        // Empty implementation
    }

    // Resolves a string resource and replaces it with its translation when one is cached
    private fun getTranslatedLabel(resId: Int): String {
        var label = GlobalAccess.getGlobalAppContext().getString(resId)
        // The language code comes from preferences and falls back to "EN" when none is stored.
        val languageCode = AppPreferences.get("com.pelnelio.scm.language_code", "EN") as String?
        if (LanguageCache.translations.isEmpty()) {
            // Load the translations synchronously while the cache is empty
            val task = LanguageLoadTask(languageCode, 3)
            // The calling thread blocks on future.get until the load task ends; an interruption or
            // task failure is logged and the method goes on to the lookup.
            var result: Any? = ArrayList<Any>(1)
            val service: ExecutorService = Executors.newSingleThreadExecutor()
            val future: Future<*> = service.submit(task)
            // shutdown only stops new submissions; the task already submitted still runs to
            // completion.
            service.shutdown()
            try {
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            result as List<*>?
        }
        // Translations are keyed by the resource's default text; a missing or empty entry leaves
        // that text unchanged.
        val translation = LanguageCache.translations[label]
        if (!StringUtils.isEmpty(translation)) {
            label = translation!!
        }
        return label
    }

    /**
     * Acts only on a selected method whose firstName is not empty. A cardType of "0" masks
     * bankAccount and any other masks cardNumber: all but the last four characters become
     * asterisks, so "123456789" becomes "*****6789".
     */
    fun maskAccountNumber() {
        selectedPaymentMethod?.let { method ->
            if (method.firstName != "") {
                if (method.cardType == "0") {
                    val masked =
                        "*".repeat(method.bankAccount?.length?.minus(4)!!) +
                            method.bankAccount?.takeLast(4)
                    method.displaylabel = masked
                } else {
                    val masked = "*".repeat(method.cardNumber?.length?.minus(4)!!) +
                        method.cardNumber?.takeLast(4)
                    method.displaylabel = masked
                }
            }
        }
    }

    /**
     * Falls back to the select-method prompt when nothing is selected, or when a method with empty
     * firstName has a payyMethod other than CARD or BANK.
     */
    fun updatePaymentMethodLabel() {
        val labels = AccountManager.INSTANCE
        var label = labels.getLabel(R.string.ML_SelectPaymentMethod)

        selectedPaymentMethod?.let { method ->
            if (method.firstName == "") {
                // Methods with empty firstName show the unmasked number. For example, cardType
                // "VISA" and cardNumber "1111" give "VISA-1111", with the default label in
                // parentheses appended when creditCardId equals paymentProfileId. Bank methods do
                // the same with bankName, bankAccount and bankAccountID.
                if (method.payyMethod == "CARD") {
                    label = if (method.creditCardId == method.paymentProfileId) {
                        "${method.cardType!!}-${method.cardNumber}" + "(${
                            labels.getLabel(R.string.ML_MYACCOUNT_Lbl_Default)
                        })"
                    } else {
                        "${method.cardType!!}-${method.cardNumber}"
                    }
                } else if (method.payyMethod == "BANK") {
                    val newBankName = "${method.bankName!!}-${method.bankAccount}"
                    newBankName.replace(Regex("\\s+"), " ")

                    label = if (method.bankAccountID == method.paymentProfileId) {
                        "${method.bankName!!}-${method.bankAccount}(${
                            labels.getLabel(R.string.ML_MYACCOUNT_Lbl_Default)
                        })"
                    } else {
                        "${method.bankName!!}-${method.bankAccount}"
                    }
                }
            } else {
                // Methods with a firstName show the masked displaylabel written by
                // maskAccountNumber, prefixed by bankName when cardType is "0" and by cardType
                // otherwise.
                label = if (method.cardType == "0") {
                    "${method.bankName!!}-${method.displaylabel}"
                } else {
                    "${method.cardType!!}-${method.displaylabel}"
                }
            }
        }

        paymentMethodLabel = label
        // Both the info dot and the whole row open PaymentMethodActivity through
        // paymentMethodClickListener.
        bindChargesRow(
            view = layPaymentMethod,
            title = labels.getLabel(R.string.ML_ACCOUNT_Txt_PaymentMethods),
            amountValue = paymentMethodLabel!!,
            showInfoDot = true,
            clickListener = paymentMethodClickListener,
            colorPrimary = false
        )
    }

    fun updateAmountRow() {
        val account = SessionManager.currentAccount()
        val status = account?.status
        // equals on a nullable String returns false for null, so a missing account or status takes
        // the else branch. Status "0" shows the recharge title with the bare amount.
        if (status.equals("0")) {
            bindChargesRow(
                view = layPaymentAmount,
                title = getTranslatedLabel(R.string.ML_PrepayBill_Msg_AmountRecharge),
                amountValue = StringUtils.formatAmount(
                    CurrencyFormatter.format(paymentAmount).toString(), 2
                ),
                showInfoDot = true,
                clickListener = amountClickListener
            )
        } else {
            val labels = AccountManager.INSTANCE
            bindChargesRow(
                view = layPaymentAmount,
                title = labels.getLabel(R.string.ML_Pay_Amt),
                amountValue = if (paymentMode != 3) {
                    // Only the BillDetails section's itemsNote is checked, and a null billData,
                    // section or note counts as not in credit. For example, amount 25.0 with a
                    // note containing "CR" shows the formatted amount followed by " CR (", the
                    // outstanding label and ")".
                    val isCredit = billData?.sections?.get("BillDetails")?.itemsNote
                        ?.contains("CR") == true
                    if (isCredit) {
                        StringUtils.formatAmount(
                            CurrencyFormatter.format(paymentAmount), 2
                        ) + " CR (${labels.getLabel(R.string.ML_Billing_CurrentOutStanding)})"
                    } else {
                        StringUtils.formatAmount(
                            CurrencyFormatter.format(paymentAmount), 2
                        ) + " (${labels.getLabel(R.string.ML_Billing_CurrentOutStanding)})"
                    }

                } else {
                    StringUtils.formatAmount(
                        CurrencyFormatter.format(paymentAmount), 2
                    ) + " (${labels.getLabel(R.string.ML_Billing_CurrentOutStanding)})"
                },
                showInfoDot = true,
                clickListener = amountClickListener
            )
        }
    }

    // Starts the request that belongs to the given API tag
    fun handleApiTag(tag: String?) {
        // Unknown or null tags do nothing. Each known tag shows progress before its request, and
        // the matching observer hides it when the result arrives.
        when (tag) {
            "GET_PAYMENT_METHOD_TAG" -> {
                showProgress()
                viewModel.fetchPaymentMethods()
            }

            "GET_AUTHTOKEN_TAG" -> {
                showProgress()
                viewModel.fetchAuthToken()
            }

            "CONVENIENCE FEE" -> {
                showProgress()
                // Requires accountNumber and premiseNumber to be set, because the !! throws when
                // either is null. The customer type is always "Residential".
                viewModel.fetchConvenienceFee(
                    accountNumber!!, paymentAmount.toString(), "Residential", premiseNumber!!
                )
            }

            "GET_NET_CONFIGURE_BILLING" -> {
                showProgress()
                viewModel.fetchNetConfigureBilling()
            }

            "GET_PAYMENT_DETAIL" -> {
                showProgress()
                // The account list is loaded only when no account is cached. The click-listener
                // thread waits on future.get until the fetch ends, and a failure leaves result as
                // an empty list.
                if (AppSession.utilityAccount == null) {
                    // Load the accounts and pick the default one, else the first one
                    val task = AccountFetcher.INSTANCE
                    var result: Any? = ArrayList<Any>()
                    val service: ExecutorService = Executors.newSingleThreadExecutor()
                    val future: Future<*> = service.submit(task)
                    service.shutdown()
                    try {
                        result = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val accounts = result as ArrayList<UtilityAccount>
                    // Picks the account flagged as default, else the first one; an empty list
                    // leaves utilityAccount null.
                    AppSession.utilityAccount =
                        accounts.firstOrNull { it.isDefault } ?: accounts.firstOrNull()
                }
                val account = AppSession.utilityAccount
                // The !! requires a cached account with a non-null account number.
                viewModel.fetchPaymentDetail(account?.accountNumber!!, paymentAmount.toString())
            }
        }
    }

    fun showZeroPaymentError() {
        DialogHelper.show(
            getTranslatedLabel(R.string.ML_Msg_Billing_PaymentCanNotBeZero),
            requireActivity()
        )
    }

    /**
     * The dialog's amount is stored in both paymentData and paymentAmount before the row is
     * redrawn, so getData and the row show the same value.
     */
    override fun onPaymentAmountSelected(amount: Double, mode: Int) {
        paymentData?.amount = amount
        paymentAmount = amount
        paymentMode = mode
        updateAmountRow()

        // For mode 3 the row is redrawn right away with the translated pay-amount title and the
        // bare amount. This replaces what updateAmountRow just wrote, whichever status branch it
        // took.
        if (paymentMode == 3) {
            bindChargesRow(
                view = layPaymentAmount,
                title = getTranslatedLabel(R.string.ML_Pay_Amt),
                amountValue = StringUtils.formatAmount(
                    CurrencyFormatter.format(paymentAmount).toString(), 2
                ),
                showInfoDot = true,
                clickListener = amountClickListener
            )
        }
    }

    private val paymentMethodClickListener = View.OnClickListener {
        startActivityForResult(Intent(requireContext(), PaymentMethodActivity::class.java), 1001)
    }

    /**
     * Opens the amount dialog with the current amount, mode and maxAmount; the user's choice comes
     * back through onPaymentAmountSelected.
     */
    private val amountClickListener = View.OnClickListener {
        PaymentAmountDialogFragment.newInstance(paymentAmount, paymentMode, maxAmount)
            .show(childFragmentManager, PaymentAmountDialogFragment::class.java.simpleName)
    }

    /**
     * The row view must contain all five ids below as TextViews, or a cast throws. Every call here
     * passes showInfoDot true, and none asks for the chevron, a gray background or the primary
     * colour except through defaults.
     */
    fun bindChargesRow(
        view: View,
        title: String,
        amountValue: String,
        showRightChevron: Boolean = false,
        showInfoDot: Boolean = false,
        clickListener: View.OnClickListener? = null,
        grayBackground: Boolean = false,
        colorPrimary: Boolean = false
    ) {
        val cellIcon = view.findViewById<View>(R.id.icCellIcon) as TextView
        val tvTitle = view.findViewById<View>(R.id.tvChargesTitle) as TextView
        val tvAmount = view.findViewById<View>(R.id.tvChargesAmount) as TextView
        val ivDesc = view.findViewById<View>(R.id.ivShowGasChargesDesc) as TextView
        val tvDesc = view.findViewById<View>(R.id.tvGasChargesDesc) as TextView

        ivDesc.textSize = AppUtils.getIntegerResource(
            R.integer.int_12
        ).toFloat()
        // The description text is always hidden on each bind.
        tvDesc.visibility = View.GONE

        // The chevron is only ever hidden here, never made visible, so it keeps whatever
        // visibility the layout gave it when requested.
        if (!showRightChevron)
            cellIcon.visibility = View.GONE

        tvTitle.text = title
        tvAmount.text = amountValue

        // The info dot gets the same listener as the row, so tapping either does the same thing.
        if (showInfoDot) {
            ivDesc.visibility = View.VISIBLE
            ivDesc.setOnClickListener(clickListener)
            ivDesc.tag = null
        } else {
            ivDesc.visibility = View.GONE
        }

        if (grayBackground) {
            val resID = TypedValue()
            view.context.theme.resolveAttribute(R.attr.uiBackgroundGrey, resID, true)
            // Only a colour-typed attribute value is used; any other resolved type falls back to
            // white.
            if (resID.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                resID.type <= TypedValue.TYPE_LAST_COLOR_INT
            )
                view.setBackgroundColor(resID.data)
            else
                view.setBackgroundColor(Color.WHITE)
        }
        // Set on every bind, so a null listener clears an earlier one; the ripple is added only
        // when a listener exists.
        view.setOnClickListener(clickListener)
        if (clickListener != null) StringUtils.applyRipple(view)

        // Resolves the text colour from the fragment's context theme rather than the row's, with
        // the same colour-type check and white fallback.
        if (colorPrimary) {
            val resID1 = TypedValue()
            requireContext().theme.resolveAttribute(R.attr.niSourceTextColorPrimary, resID1, true)
            if (resID1.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                resID1.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) {
                tvAmount.setTextColor(resID1.data)
            } else {
                tvAmount.setTextColor(Color.WHITE)
            }
        }
    }
}
