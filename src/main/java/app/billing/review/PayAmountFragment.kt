/*
 * Shows an amount field, then requests a convenience fee for the entered amount and moves on to
 * the payment review. onViewCreated decorates the field with a currency symbol, an input filter
 * and selected styling. It then focuses the field, opens the keyboard and keeps a
 * PaymentMethodItem passed as payload. submitPayment formats the amount, resolves the account,
 * encrypts the payment token and calls getConvenienceFee. The view-model observers form a retry
 * chain: an invalid-token fee result triggers getAccountStatus, the account status triggers
 * getAuthToken, and the new token triggers submitPayment again. Fee data navigates to the review
 * screen, and null results navigate to the server error.
 */
package app.billing.review

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.billing2.PaymentMethodItem
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import formatting.CurrencyFormatter
import app.input.DecimalInputFilter
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.payment5.PaymentViewModel
import app.ui.typography.TextDrawable as CurrencyDrawable
import fonts.FontProvider
import utils.AccountManager
import app.util.SessionManager
import app.utils.formatAmount
import app.utils.isNullOrEmpty
import app.utils.nonNullString
import app.utils.setDefaultColor
import app.utils.setSelectedColor
import app.utils.showKeyboard
import app.utils.hideKeyboard
import app.common.toBoolean
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import java.util.Date

class PayAmountFragment : BaseFragment(), TitleProvider {
    /**
     * Looked up again on every access. requireView throws before the view exists or after it is
     * destroyed, so the ?. calls on it never see null.
     */
    private val clOtherAmount: View get() = requireView().findViewById(R.id.clOtherAmount)
    /**
     * Unlike clOtherAmount, this returns null when there is no view instead of throwing.
     */
    private val btnContinue: View? get() = view?.findViewById(R.id.btnContinue)

    private lateinit var paymentViewModel: PaymentViewModel

    /**
     * Set in onAttach. Every navigation goes through ?., so actions are silently dropped while it
     * is null.
     */
    private var navigator: ActionListener? = null
    @JvmField var step = 1
    /**
     * Filled from the payload in onViewCreated. It supplies the card fields for submitPayment and
     * is forwarded to the review screen.
     */
    var payBillData :PaymentMethodItem? = null

    init {
        Date()
    }

    companion object {
        const val INITIAL_STATE = 0
        /**
         * Action keys passed to navigator.performAction; the review action also carries a bundle.
         */
        const val RESIDENTIAL_PAYMENT_REVIEW = "RESIDENTIAL_PAYMENT_REVIEW"
        const val SERVER_ERROR = "SERVER_ERROR"
    }

    override fun getTitle(): String {
        return getLabelText(R.string.ML_Payment_EnterPaymentAmount)
    }

    override fun getToolbarState(): ToolbarConfig? {
        return null
    }

    override fun createViewModel() {

        // Scoped to this fragment, so the LiveData observed below persist as long as the
        // fragment's ViewModel store does.
        paymentViewModel = ViewModelProvider(
            this,
        )[PaymentViewModel::class.java]
    }

    override fun observeViewModel() {

        paymentViewModel.convenienceFeeResult.observe(
            this,
            Observer {
                if (it != null) {

                    if (it.isSuccess) {

                        when {
                            // The token check comes before the data check, so an invalid-token
                            // response starts the refresh chain even if it carries data.
                            paymentViewModel.hasInvalidToken(it) -> {
                                paymentViewModel.getAccountStatus()
                            }

                            it.data != null -> {
                                // The review screen gets both the chosen payment method and the
                                // fee result under these two keys.
                                val bundle = Bundle()
                                bundle.putParcelable("PayBillData",payBillData)
                                bundle.putParcelable("PaymentsResult",it.data)
                                navigator?.performAction(RESIDENTIAL_PAYMENT_REVIEW, bundle)
                            }

                            else -> {
                                navigator?.performAction(SERVER_ERROR)
                            }
                        }
                    } else {
                        // A failed result shows its message, or an empty string when it has none,
                        // and stays on this screen.
                        showError(it.message.orEmpty())
                    }
                } else {
                    navigator?.performAction(SERVER_ERROR)
                }
            }
        )

        paymentViewModel.authToken.observe(
            this,
            Observer {
                if (it != null) {
                    AccountManager.updateToken(it)
                    // The retry re-reads the amount field at this moment, so an edit made during
                    // the refresh is what gets sent.
                    submitPayment()
                } else {
                    navigator?.performAction(SERVER_ERROR)
                }
            }
        )

        paymentViewModel.accountStatus.observe(
            this,
            Observer {
                if (it != null) {

                    // The login is stored before the new token is requested; that token's observer
                    // above then resubmits.
                    AccountManager.updateLogin(it)
                    paymentViewModel.getAuthToken()

                } else {

                    navigator?.performAction(SERVER_ERROR)
                }
            }
        )

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Taken at attach time so it exists before any observer can fire.
        navigator = obtainNavigator()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater
        .inflate(R.layout.fragment_prelogin_payment_amount_pay_bill, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The !! throws NullPointerException if no GlobalAccess instance exists when the screen
        // resumes.
        GlobalAccess.getInstance()!!

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Currency symbol on the amount field
        fun setUpCurrentBalance() {
            val context = requireContext()
            val symbol = getString(R.string.scm_dollar)
            val typeface = ResourcesCompat.getFont(requireContext(), R.font.nisource)!!
            val typedValue = TypedValue()
            // Passing true resolves attribute references, so a theme colour given by reference
            // still reaches the colour check below.
            requireContext().theme.resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true)
            // Theme colour when the attribute resolves to one, white otherwise
            val textColor =
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                    typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                ) typedValue.data else Color.WHITE
            val drawable = CurrencyDrawable(
                context,
                symbol,
                typeface,
                textColor
            ).apply {
                symbolGravity = CurrencyDrawable.DEFAULT_STYLE
            }
            // The symbol drawable goes in the left slot of the amount field; the other three slots
            // are cleared.
            clOtherAmount?.findViewById<TextView>(R.id.lblValue)?.let { lblCurrentBalanceAmount ->
                lblCurrentBalanceAmount.setCompoundDrawables(
                    drawable, null, null, null
                )
            }
        }

        // Pay Bill Section
        fun setUpPayBill() {


            clOtherAmount?.findViewById<TextView>(R.id.lblValue)?.let { edtOtherAmount ->

                val maxAmount = 99999.0
                edtOtherAmount.hint =  0.0.formatAmount()
                // The filter replaces any earlier filters on the field. It limits input to 5
                // digits before the decimal point and a value of 99999.0.
                edtOtherAmount.filters = arrayOf<InputFilter>(
                    DecimalInputFilter(
                        maxDigitsBeforeDecimalPoint = 5,
                        maxValue = maxAmount
                    )
                )

            }
            // Because the view is marked selected right here, the selected branch below is the one
            // that runs.
            clOtherAmount?.isSelected = true
            clOtherAmount?.let {
                if (it.isSelected.toBoolean()) {
                    it.findViewById<RadioButton>(R.id.rbOption)?.isChecked = true
                    FontProvider.getSelectedTypeface().let { type ->
                        it.findViewById<TextView>(R.id.lblTitle)?.typeface = type
                        it.findViewById<TextView>(R.id.lblValue)?.typeface = type
                    }

                    if(it.id == clOtherAmount.id){
                        it.findViewById<TextView>(R.id.lblValue)?.setSelectedColor()
                    }
                } else {
                    it.findViewById<RadioButton>(R.id.rbOption)?.isChecked = false

                    FontProvider.getUnselectedTypeface().let { type ->
                        it.findViewById<TextView>(R.id.lblTitle)?.typeface = type
                        it.findViewById<TextView>(R.id.lblValue)?.typeface = type
                    }

                    if(it.id == clOtherAmount.id){
                        it.findViewById<TextView>(R.id.lblValue)?.setDefaultColor()
                    }
                }


            }
            clOtherAmount?.let {
                if (isNullOrEmpty(null)) {
                    it.findViewById<TextView>(R.id.lblTitle)?.text = null
                }
                it.findViewById<TextView>(R.id.lblValue)?.text = CurrencyFormatter.format(
                    0.0

                )
            }
        }

        fun setUpViews() {
            btnContinue?.setOnClickListener {
                submitPayment()


            }
        }

        // Order matters: the symbol and filter are set before setUpPayBill writes the starting
        // text, and the click listener is attached last.
        setUpCurrentBalance()
        setUpPayBill()
        setUpViews()

        // Focus the amount field and open the keyboard
        clOtherAmount?.findViewById<EditText>(R.id.lblValue)?.let {
            // Focus and keyboard are requested together so the user can type right away.
            it.setShowSoftInputOnFocus(true)
            it.requestFocus()
            it.showKeyboard(it.context)
        }

        // Any payload that is not a PaymentMethodItem leaves payBillData null. The card fields
        // then go through nonNullString in submitPayment.
        val payBillDataObj = payload
        if(payBillDataObj is PaymentMethodItem){
            payBillData = payBillDataObj
        }

    }

    /** Same as submitPayment: asks the fee for the amount entered. */
    fun submitAmount() = submitPayment()

    fun submitPayment(){
        // Submit is not blocked by missing data. An empty typed amount is taken as zero, and null
        // card fields go through nonNullString.
        val typedAmount = clOtherAmount.findViewById<EditText>(R.id.lblValue)?.text?.toString()?.toDoubleOrNull()
        val totalAmount = (typedAmount ?: 0.0).formatAmount()
        val accountNumber =
            AccountManager.resolveAccount(nonNullString(payBillData?.cardInfo?.accountNumber))
        // The token is encrypted through SessionManager before it is passed to the view model.
        val paymentToken =
            SessionManager.encrypt(nonNullString(payBillData?.cardInfo?.paymentToken))
        // The keyboard is hidden before the request so the result's dialog or navigation is not
        // covered by it.
        hideKeyboard()
        paymentViewModel.getConvenienceFee(totalAmount, accountNumber, paymentToken)

    }
}
