/*
 * Shows a read-only review of a bill payment before it is sent. On view creation it takes the
 * payment from fetchBillData, fills each labelled row of the inflated layout through setRowValue,
 * and shows or hides the processing-fee row, promo disclaimer, pay-plan checkbox and enrollment
 * banner from fields of that payment. Every view lookup goes through getCachedView, whose
 * id-to-view map is emptied in onDestroyView and clearViewCache so a recreated view never gets
 * stale references. The submit callback is resolved in onAttach and exposed with the payment
 * through read-only properties.
 */
package app.paybill.success

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import app.callbacks.TitleProvider
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.paybill.PayBillData
import click.ClickDispatcher
import app.ui.click.ClickRouter
import utils.DateFormatter
import app.util.Preconditions
import app.util.SessionManager
import app.formatting.format
import app.util.hide
import app.util.isTrue
import app.util.nullToEmpty
import app.util.orZero
import app.util.show
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import app.billing4.ReviewAutoPayDetailsFragment.ReviewCallback

class BillReviewFragment : BaseFragment(), TitleProvider {
    private lateinit var mContext: Context
    /**
     * Filled lazily by getCachedView; clearing it on teardown is what keeps entries from pointing
     * into a destroyed view hierarchy.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Null until onViewCreated runs, and stays null if fetchBillData returns anything that is not
     * a PayBillData, so reads below go through safe calls.
     */
    private var billData: PayBillData? = null
    private var reviewCallback: ReviewCallback? = null

    /** The payment under review. */
    val paymentData: PayBillData?
        get() = billData

    /** Who sends the payment once the terms are accepted. */
    val paymentSubmitter: ReviewCallback?
        get() = reviewCallback

    override fun getTitle(): String {
        return getLabel(R.string.ML_review_and_confirm)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        // A parent fragment that implements ReviewCallback takes precedence over the host context;
        // if neither implements it, the callback stays null.
        reviewCallback = (parentFragment as? ReviewCallback) ?: context as? ReviewCallback
    }

    override fun createPresenter(): ToolbarConfig? {
        return null
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onRetry() {
    }

    override fun onPrimaryAction() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_pay_bill_review_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-read on every view creation, so a recreated view reflects whatever fetchBillData
        // returns at that moment.
        billData = fetchBillData() as? PayBillData

        setRowValue(
            getCachedView(R.id.clFullName),
            getLabel(R.string.ML_Full_Name),
            SessionManager.userProfile?.fullName.nullToEmpty()
        )
        setRowValue(
            getCachedView(R.id.clCustomerAccountNumber),
            getLabel(R.string.ML_Customer_Account_Number),
            billData?.accountNumber.nullToEmpty()
        )

        // Build-time client check: one client never shows the service address row
        if ("brightwater" == "northfield") {
            getCachedView(R.id.clServiceAddress)!!.hide()
        } else {
            // The address row appears only when the payment has at least one premises with at
            // least one service; the first service's toString becomes the row value, and any
            // missing link in the chain hides the row.
            billData?.premises?.firstOrNull()?.services?.firstOrNull()?.let { service ->
                setRowValue(
                    getCachedView(R.id.clServiceAddress),
                    getLabel(R.string.ML_Service_Address),
                    service.toString().nullToEmpty()
                )
                getCachedView(R.id.clServiceAddress)?.show()
            } ?: getCachedView(R.id.clServiceAddress)?.hide()
        }

        // A missing amount is displayed as the formatted value of 0.0 rather than left blank.
        setRowValue(
            getCachedView(R.id.clPaymentAmount),
            getLabel(R.string.ML_Report_Payment_Amount),
            (billData?.amount ?: 0.0).format(),
        )
        setRowValue(
            getCachedView(R.id.clPaymentMethod),
            getLabel(R.string.ML_Report_A_Payment_Method),
            billData?.displayName.nullToEmpty()
        )

        // Types 1, 2 and 3 prefix the formatted date with a fixed English word; any other type, or
        // a null payment, leaves the row value empty. The !! in each branch is reached only after
        // paymentDateType matched, which needs billData to be non-null.
        val paymentDateText = when (billData?.paymentDateType) {
            1 -> "Today, ${
                DateFormatter.format(billData!!.paymentDate, "MMMM dd, yyyy")
            }"
            2 -> "Due Date, ${
                DateFormatter.format(billData!!.paymentDate, "MMMM dd, yyyy")
            }"
            3 -> "Other, ${
                DateFormatter.format(billData!!.paymentDate, "MMMM dd, yyyy")
            }"
            else -> ""
        }
        setRowValue(
            getCachedView(R.id.clPaymentDate),
            getLabel(R.string.ML_Payment_Date),
            paymentDateText
        )

        // --- processing fee row ---
        setRowValue(
            getCachedView(R.id.clProcessingFee),
            getLabel(R.string.ML_Processing_Fee),
            (billData?.billBalance?.balance ?: 0.0).format(),
            isInfoVisible = true,
            onInfoClick = ClickRouter(this, 26)
        )

        // The fee row is always filled first and then hidden unless the balance exists and differs
        // from 0.0, so a missing or zero balance never shows as a fee.
        if (billData?.billBalance?.balance != null && billData?.billBalance?.balance != 0.0) {
            getCachedView(R.id.clProcessingFee)?.show()
        } else {
            getCachedView(R.id.clProcessingFee)?.hide()
        }

        // ---- PROMO vs NON-PROMO section ----
        if (billData?.accountSnapshot?.account?.locked.isTrue()) {
            // isSelected is written back onto the PayBillData itself: true only when amount equals
            // the account limit, with null read as zero on each side. Amount 50.0 against limit
            // 50.0 selects, 49.99 does not, and both null compare 0.0 == 0.0 and select.
            billData?.isSelected = billData?.amount.orZero() == billData?.accountSnapshot?.account?.limit.orZero()

            // The disclaimer and the pay-plan checkbox are always shown or hidden together.
            if (billData?.isSelected.isTrue()) {
                getCachedView(R.id.lblBillPromoDisclaimer)?.show()
                getCachedView(R.id.cbPayPlanTerms)?.show()
            } else {
                getCachedView(R.id.lblBillPromoDisclaimer)?.hide()
                getCachedView(R.id.cbPayPlanTerms)?.hide()
            }

            // The disclaimer text is built even when it is hidden, by replacing the two bracketed
            // placeholders in the localized label; a missing limit becomes the formatted zero and
            // a missing memo an empty string.
            val onBillPromoMinAmount =
                billData?.accountSnapshot?.account?.limit.orZero().format()
            val onBillNumOfMonths =
                (billData?.accountSnapshot?.account?.memo).nullToEmpty()

            (getCachedView(R.id.lblBillPromoDisclaimer) as SCMTextView?)?.text =
                getLabel(R.string.ML_PayBillPromoDisclaimer)
                    .replace("[onBillPromoMinAmount]", onBillPromoMinAmount)
                    .replace("[onBillNumOfMonths]", onBillNumOfMonths)
        } else {
            (getCachedView(R.id.lblBillPromoDisclaimer) as SCMTextView?)?.hide()
            (getCachedView(R.id.cbPayPlanTerms) as SCMCheckBox?)?.hide()
        }

        // The non-null cast means the layout must contain cbPaymentAuthTerms as an SCMCheckBox, or
        // this line throws.
        Preconditions.setCheckBoxLabels(
            getCachedView(R.id.cbPaymentAuthTerms) as SCMCheckBox,
            getLabel(R.string.ML_payment_authorization_terms_check_box),
            getLabel(R.string.ML_Payment_Authorization_Terms)
        )

        // --- APP Enrollment banner ---
        if (billData?.accountSnapshot?.account?.hasAlerts.isTrue()) {
            // The enrollment banner depends on hasAlerts alone, independent of the locked-account
            // branch above.
            getCachedView(R.id.llAPPEnrolled)?.show()
        } else {
            getCachedView(R.id.llAPPEnrolled)?.hide()
        }

        // This runs after setCheckBoxLabels on the same checkbox and is the last label text set
        // on it; the underline below is added on top of it.
        Preconditions.setCheckBoxLabelsWithLink(
            getCachedView(R.id.cbPaymentAuthTerms) as SCMCheckBox,
            getLabel(R.string.ML_payment_authorization_terms_check_box),
            getLabel(R.string.ML_Payment_Authorization_Terms),
            TermsClickListener(this),
            mContext.getColor(R.color.app_theme_color),
            true
        )

        // Underline the payment authorization terms part of the check box label
        val underline = SpannableString((getCachedView(R.id.cbPaymentAuthTerms) as SCMCheckBox).text)
        // The checkbox label must contain the authorization-terms text. If it doesn't, indexOf
        // returns -1 and no underline is applied.
        val startIndex = (getCachedView(R.id.cbPaymentAuthTerms) as SCMCheckBox).text.indexOf(
            getLabel(R.string.ML_Payment_Authorization_Terms), 0, false
        )
        // The span ends where the terms text ends (setSpan's end is exclusive), so the whole
        // terms text is underlined.
        val endIndex = startIndex + getLabel(R.string.ML_Payment_Authorization_Terms).length
        // The search and the SpannableString both read the label as left by
        // setCheckBoxLabelsWithLink, and SpannableString keeps any spans already on that text, so
        // earlier styling survives alongside the underline.
        if (startIndex >= 0) {
            underline.setSpan(UnderlineSpan(), startIndex, endIndex, 0)
            (getCachedView(R.id.cbPaymentAuthTerms) as SCMCheckBox).text = underline
        }

        // Continue button
        getCachedView(R.id.btnContinue)?.setOnClickListener(
            ClickDispatcher(this, 27)
        )
    }

    /**
     * Writes label and value into the tvTitle and tvValue children of a row container; a null
     * container turns the whole call into a no-op. The info icon is only ever shown and given its
     * listener here, never hidden, so when isInfoVisible is false or null its visibility is
     * whatever the layout declares.
     */
    fun setRowValue(
        container: View?,
        label: String? = null,
        value: String? = null,
        isInfoVisible: Boolean? = false,
        onInfoClick: View.OnClickListener? = null,
    ) {
        container?.findViewById<TextView>(R.id.tvTitle)?.text = label
        container?.findViewById<TextView>(R.id.tvValue)?.text = value

        if (isInfoVisible == true) {
            container?.findViewById<TextView>(R.id.infoIcon)?.show()
            container?.findViewById<TextView>(R.id.infoIcon)?.setOnClickListener(onInfoClick)
        }
    }

    /**
     * Returns the cached view, or searches the fragment's current view and caches a hit. Before
     * the view exists or after it is destroyed, view is null and the call returns null without
     * caching; a failed search is never cached, so it is retried on the next call.
     */
    fun getCachedView(@IdRes id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
