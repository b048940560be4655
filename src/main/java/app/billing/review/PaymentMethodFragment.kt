/*
 * Shows the pay-bill step where the user picks a payment method, and passes the choice on when
 * they continue. onAttach takes the flow's action listener and shared PaymentMethodItem, and
 * onViewCreated uses that item to decide which method rows and blocks are visible. It then labels
 * the rows, wires them and the continue button, and preselects card or bank with a simulated tap.
 * selectedMethod and payBillData are shared state that PaymentClickListener kind 0 reads and
 * updates on continue. Three fragment-scoped view models feed one observer.
 */
package app.billing.review

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.account2.AccountViewModel
import app.billing.BillingHistoryViewModel
import app.billing.PaymentMethodViewModel
import app.billing2.PaymentMethodItem
import app.callbacks.ActionListener
import app.callbacks.TitleProvider
import app.util.StringUtils
import formatting.CurrencyFormatter
import app.observer.ClickActionListener
import app.observers2.BaseFragment
import app.observer.DispatchingObserver
import app.observers2.ToolbarConfig
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton

class PaymentMethodFragment : BaseFragment(), TitleProvider {
    lateinit var viewModel: PaymentMethodViewModel
    lateinit var accountViewModel: AccountViewModel
    lateinit var historyViewModel: BillingHistoryViewModel
    /**
     * Set in onAttach from the host. PaymentClickListener kind 0 calls onConfirm2 on it once the
     * checks pass.
     */
    var paymentListener: ActionListener? = null
    /**
     * Read in onViewCreated to choose which rows show, and replaced by PaymentClickListener when
     * the user continues.
     */
    var payBillData: PaymentMethodItem? = null
    var methodRows = ArrayList<View?>(10)
    /**
     * Empty means no method is chosen, and the continue button refuses to go on while it is empty.
     * Any value other than BANK is held to the amount limit.
     */
    var selectedMethod = ""
    /**
     * Attached to every row in methodRows.
     */
    var onMethodClick: View.OnClickListener = ClickActionListener(this, 23)

    companion object {
        const val REQUEST_ID = 0
        // Hides the value label but still writes the formatted amount into it, so the amount is
        // stored without being shown. The title changes only for a non-empty label; otherwise the
        // layout's own title stays.
        fun bindPaymentRow(
            fragment: PaymentMethodFragment,
            row: View?,
            label: String? = null,
            amount: Double = 0.0
        ) {
            row?.findViewById<TextView>(R.id.lblValue)?.visibility = View.GONE
            if (StringUtils.isNotEmpty(label)) {
                row?.findViewById<TextView>(R.id.lblTitle)?.text = label
            }
            row?.findViewById<TextView>(R.id.lblValue)?.text = CurrencyFormatter.format(amount)
        }
    }

    /** The pay-bill data the host flow shares with this step (see BaseFragment.getHostData). */
    fun getData(): Any? = getHostData()

    /**
     * Takes the listener and host data as soon as the fragment is attached, so payBillData is
     * ready before onViewCreated reads it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        paymentListener = getActionListener()
        if (getData() is PaymentMethodItem) {
            payBillData = getData() as PaymentMethodItem
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_prelogin_payment_method_pay_bill, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The !! throws NullPointerException if GlobalAccess has no instance when the screen
        // resumes.
        GlobalAccess.getInstance()!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows are listed as card, bank, PayPal, PayPal Credit, Venmo and Amazon Pay. A missing id
        // gives a null entry, which the ?. in the forEach below skips.
        methodRows = arrayListOf(
            requireView().findViewById<View>(R.id.clCard),
            requireView().findViewById<View>(R.id.clBank),
            requireView().findViewById<View>(R.id.clPaypal),
            requireView().findViewById<View>(R.id.clPaypalCredit),
            requireView().findViewById<View>(R.id.clVenmo),
            requireView().findViewById<View>(R.id.clAmazonPay)
        )
        // When card info is enabled, the bank row is hidden and card is preselected below.
        // Otherwise bank is shown and preselected.
        if (StringUtils.isTrue(payBillData?.cardInfo?.enabled)) {
            requireView().findViewById<View>(R.id.clBank)?.let { bank ->
                StringUtils.hide(bank)
            }
        } else {
            requireView().findViewById<View>(R.id.clBank)?.let { bank ->
                StringUtils.show(bank)
            }
        }
        requireView().findViewById<View>(R.id.clAmazonPay)?.let {
            StringUtils.show(it)
        }
        requireView().findViewById<View>(R.id.clPaypal)?.let {
            StringUtils.show(it)
        }
        requireView().findViewById<View>(R.id.clPaypalCredit)?.let {
            StringUtils.hide(it)
        }
        requireView().findViewById<View>(R.id.clVenmo)?.let {
            StringUtils.hide(it)
        }
        // A statusCode of 1 or 2 hides this block. Any other value, including a null payBillData,
        // shows it.
        if (payBillData?.statusCode == 1 || payBillData?.statusCode == 2) {
            requireView().findViewById<ConstraintLayout>(R.id.layAltModeNoShow)?.let { StringUtils.hide(it) }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layAltModeNoShow)?.let { StringUtils.show(it) }
        }
        requireView().findViewById<SCMButton>(R.id.btnContinue)?.setOnClickListener(PaymentClickListener(this, 0))
        // Row listeners must be set before the performClick below; otherwise the preselection
        // would trigger nothing.
        methodRows.forEach { it?.setOnClickListener(onMethodClick) }
        bindPaymentRow(this, requireView().findViewById(R.id.clBank), getString(R.string.ML_Payment_BankAccount), 0.0)
        bindPaymentRow(this, requireView().findViewById(R.id.clCard), getString(R.string.ML_Payment_CreditCard), 0.0)
        bindPaymentRow(this, requireView().findViewById(R.id.clPaypal), getString(R.string.ML_Payment_PayPal), 0.0)
        bindPaymentRow(this, requireView().findViewById(R.id.clPaypalCredit), getString(R.string.ML_Payment_PayPalCredit), 0.0)
        bindPaymentRow(this, requireView().findViewById(R.id.clVenmo), getString(R.string.ML_Payment_Venmo), 0.0)
        bindPaymentRow(this, requireView().findViewById(R.id.clAmazonPay), getString(R.string.ML_Payment_AmazonPay), 0.0)
        // Preselects card or bank by simulating a tap on that row, which runs onMethodClick just
        // as a user tap would.
        if (StringUtils.isTrue(payBillData?.cardInfo?.enabled)) {
            requireView().findViewById<View>(R.id.clCard)?.performClick()
        } else {
            requireView().findViewById<View>(R.id.clBank)?.performClick()
        }
        // Repeats the read from onAttach so payBillData follows the host data. The visibility
        // choices above used the value read at attach.
        if (getData() is PaymentMethodItem) {
            payBillData = getData() as PaymentMethodItem
        }
    }

    override fun initViewModels() {
        // ViewModelProvider(this) scopes all three view models to this fragment rather than to its
        // activity.
        viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        historyViewModel = ViewModelProvider(this).get(BillingHistoryViewModel::class.java)
    }

    override fun observeViewModels() {
        // A single observer with kind 19 handles emissions from all three view models.
        val observer = DispatchingObserver(this, 19)
        viewModel.liveData.observe(this, observer)
        accountViewModel.liveData.observe(this, observer)
        historyViewModel.liveData.observe(this, observer)
    }

    /**
     * This step shows no toolbar menu.
     */
    override fun getMenuConfig(): ToolbarConfig? =
        null

    override fun getTitle(): String = getString(R.string.ML_Payment_SelectPaymentMethod)
}
