/*
 * Full-screen dialog for choosing a payment amount: total balance, payment due, or a typed other
 * amount. newInstance packs the values into arguments, and onAttach picks a PaymentAmountListener
 * from the parent fragment or the host context. onViewCreated reads the arguments back, fills
 * labels, attaches a text watcher, and wires rows and buttons to click listeners. updateSelection
 * mirrors selectedMethod into the rows and radio buttons and allows typing only for the other
 * amount. View lookups go through viewCache, which is emptied when the view is destroyed so
 * references from an old layout are not reused.
 */
package app.billing4

import app.observer.ClickActionListener
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.observers2.BaseDialogFragment
import app.observers2.ToolbarConfig
import app.ui.click.ClickRouter
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import resources.ResourceStrings
import formatting.CurrencyFormatter
import java.text.DecimalFormat
import utils.AccountManager
import utils.LinkUtils
import app.util.SessionManager
import app.util.StringUtils

@Suppress("DEPRECATION")
class PaymentAmountDialogFragment : BaseDialogFragment() {

    /**
     * These defaults hold until onViewCreated loads the arguments. selectedMethod 2 (payment due)
     * is also the fallback when no arguments exist.
     */
    var totalAmount: Double = 0.0
    var otherAmount: Double = 0.0
    var isCr: Boolean? = false
    var selectedMethod: Int = 2
    var listener: PaymentAmountListener? = null
    /**
     * Maps a view id to its found view, valid only for the current view hierarchy.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    companion object {
        const val ZERO_VALUE = 0

        /**
         * The dialog for the current amount and mode (1 total balance, 2 payment due, 3 other
         * amount); maxAmount is the highest amount that may be entered.
         */
        @JvmStatic
        fun newInstance(amount: Double, mode: Int, maxAmount: Double): PaymentAmountDialogFragment =
            PaymentAmountDialogFragment().apply {
                // amount fills both KEY_TOTAL_AMOUNT and KEY_OTHER_AMOUNT, and this factory always
                // sets KEY_IS_CR to false.
                arguments = Bundle().apply {
                    putDouble("KEY_TOTAL_AMOUNT", amount)
                    putDouble("KEY_OTHER_AMOUNT", amount)
                    putDouble("KEY_MAX_AMOUNT", maxAmount)
                    putBoolean("KEY_IS_CR", false)
                    putInt("KEY_SELECTED_METHOD", mode)
                }
            }
    }
    interface PaymentAmountListener {
        fun onPaymentAmountSelected(amount: Double, method: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment takes priority over the host context. If neither implements the
        // interface, listener stays null.
        if (parentFragment is PaymentAmountListener) {
            listener = parentFragment as PaymentAmountListener
        } else if (context is PaymentAmountListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full app theme rather than a dialog theme, which matches the MATCH_PARENT
        // window size set in onStart.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payment_amount_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }


    override fun onStart() {
        super.onStart()
        // The dialog window exists once super.onStart has run, so it can be resized here to fill
        // the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Bundle getters return 0 or false for missing keys, so these fallbacks apply only when
        // arguments itself is null. In that case isCr becomes null, while the isCr!! reads below
        // need a non-null value.
        totalAmount = arguments?.getDouble("KEY_TOTAL_AMOUNT") ?: ZERO_VALUE.toDouble()
        otherAmount = arguments?.getDouble("KEY_OTHER_AMOUNT") ?: ZERO_VALUE.toDouble()
        isCr = arguments?.getBoolean("KEY_IS_CR")
        selectedMethod = arguments?.getInt("KEY_SELECTED_METHOD") ?: 2

        val toolbarConfig = ToolbarConfig()
        val leftIcon = ResourceStrings.getString(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)")
        toolbarConfig.setLeftButton(leftIcon, StepClickListener(this, 1), 1, AccountManager.getString(R.string.go_back))
        toolbarConfig.setTitle(AccountManager.getLabel(R.string.ML_CONFIRM_BILL_Lbl_PayAmount))
        toolbarConfig.setSubtitle(getLabelString(R.string.ML_Choose_amount))


        // Casts context to Activity, so the dialog must be hosted by an activity.
        app.util.Preconditions.setupToolbarInView(context as Activity, toolbarConfig, view)

        (findViewCached(R.id.lblPaymentDue) as SCMTextView?)?.text = AccountManager.getLabel(R.string.ML_Billing_CurrentOutStanding)
        (findViewCached(R.id.tvTotalBalance) as SCMTextView?)?.text = "0.0"
        // A credit balance shows the formatted total with a " CR" suffix. Otherwise only the
        // formatted amount is shown.
        if(isCr!!){
            (findViewCached(R.id.tvPaymentDue) as SCMTextView?)?.let { ResourceStrings.setTextWithSuffix(CurrencyFormatter.format(totalAmount), " CR", it) }
        }else{
            (findViewCached(R.id.tvPaymentDue) as SCMTextView?)?.text = CurrencyFormatter.format(totalAmount).toString()
        }
        // Other amount is prefilled only in mode 3 without credit. DecimalFormat("###,###.##")
        // groups thousands and keeps at most two decimals, so 1234.5 shows as $1,234.5.
        if(selectedMethod == 3 && !isCr!!)
        {
            val df2 = DecimalFormat("###,###.##")
            (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.setText("$" + df2.format(otherAmount))

        }else{
            (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.setText("")
        }
        (findViewCached(R.id.clTotalBalance) as ConstraintLayout?)?.background = LinkUtils.getSelectorBackground((findViewCached(R.id.clTotalBalance) as ConstraintLayout).context)
        // billingType "0" swaps in the recharge label and clears the field, overriding the prefill
        // above. A null default account gives a null billingType, and equals("0") on null is
        // false.
        if(SessionManager.getDefaultAccount()?.billingType.equals("0"))
        {
            (findViewCached(R.id.lblOtherAmount) as SCMTextView?)?.text = AccountManager.getLabel(R.string.ML_PrepayBill_Msg_AmountRecharge)
            (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.setText("")
        }
        else
        {
            (findViewCached(R.id.lblOtherAmount) as SCMTextView?)?.text = AccountManager.getLabel(R.string.ML_BillPayment_Lbl_OtherAmount)
        }
        (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.addTextChangedListener(AmountTextWatcher(this))
        // On credit, the payment-due radio is disabled; updateSelection also ends by enforcing
        // this rule.
        if (isCr!!) {
            (findViewCached(R.id.rbPaymentDue) as AppCompatRadioButton).isEnabled = false
        }
        else {
            (findViewCached(R.id.rbPaymentDue) as AppCompatRadioButton).isEnabled = true
            updateSelection()
        }
        updateSelection()
        val btnYes = view.findViewById<Button>(R.id.btnDone)
        val btnNo = view.findViewById<Button>(R.id.btnCancel)
        // Done and Cancel share PaymentButtonClickListener, told apart by 0 and 1. The three rows
        // each get a different listener class with its own index.
        btnYes?.setOnClickListener(PaymentButtonClickListener(this,0));
        view.findViewById<View>(R.id.clTotalBalance)?.setOnClickListener(StepClickListener(this,0))
        view.findViewById<View>(R.id.clPaymentDue)?.setOnClickListener(ClickRouter(this,15))
        view.findViewById<View>(R.id.clOtherAmount)?.setOnClickListener(ClickActionListener(this,15))
        btnNo?.setOnClickListener(PaymentButtonClickListener(this,1));

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewCached(viewId: Int): View? {
        // Checks the cache first and stores only non-null hits, so an id absent from the layout is
        // searched again on every call.
        return viewCache[viewId] ?: view?.findViewById<View>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    /**
     * For values 1 to 3, exactly one radio button ends up checked; any other value unchecks all
     * three. Only the total-balance container gets isSelected. The final line casts rbPaymentDue
     * without a safe call, so that view must exist when this runs.
     */
    fun updateSelection()
    {
        (findViewCached(R.id.clTotalBalance) as ConstraintLayout?)?.isSelected = (selectedMethod == 1)
        (findViewCached(R.id.rbTotalBalance) as AppCompatRadioButton?)?.isChecked = (selectedMethod == 1)
        (findViewCached(R.id.rbPaymentDue) as AppCompatRadioButton?)?.isChecked = (selectedMethod == 2)
        (findViewCached(R.id.rbOtherAmount) as AppCompatRadioButton?)?.isChecked = (selectedMethod == 3)

        // Only the "other amount" option allows typing an amount
        if (selectedMethod == 3)
        {
            (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.let { StringUtils.enableEditing(it) }
            (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.requestFocus()
            (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.let { StringUtils.showKeyboard(it,context) }
        }
        else
        {
            (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.let { StringUtils.disableEditing(it) }
            (findViewCached(R.id.tvOtherAmount) as SCMEditText?)?.let { StringUtils.hideKeyboard(it) }
        }
        (findViewCached(R.id.rbPaymentDue) as AppCompatRadioButton).isEnabled = !isCr!!
    }
}
