/*
 * Shows a review-and-confirm screen for a bill payment: onAttach keeps the host callback and the
 * PaymentMethodItem passed as fragment data, and onViewCreated fills labelled rows through bindRow
 * and builds first name, last name and email fields with validators. Views are fetched through
 * findViewCached, whose map lives until onDestroyView or releaseViews clears it. submitReview
 * checks the three fields and notifies the callback only if all of them pass. mContext and
 * payBillData are set in onAttach, so onViewCreated depends on that call having run first.
 */
package app.billing.review

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.billing2.PaymentMethodItem
import app.billing4.ReviewAutoPayDetailsFragment.ReviewCallback
import app.callbacks.TitleProvider
import app.fonticon.FormField
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import formatting.CurrencyFormatter
import utils.DateFormatter
import app.util.Preconditions
import app.util.StringUtils
import app.util.hide
import app.util.show
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import usage.ContinueClickListener
import validation.RequiredValidator
import validation2.EmailValidator

/**
 * Binds a read-only summary from payBillData plus editable contact fields whose FormField wrappers
 * are kept for validation in submitReview.
 */
class PayBillReviewFragment : BaseFragment(), TitleProvider {

    // Fills a review row's title and value; optionally shows its info icon with a click action.
    fun bindRow(
        root: View?,
        title: String? = null,
        value: String? = "null",
        showInfo: Boolean? = false,
        onInfoClick: View.OnClickListener? = null
    ) {
        (root?.findViewById<TextView>(R.id.tvTitle))?.text = title
        (root?.findViewById<TextView>(R.id.tvValue))?.text = value

        // A null or false showInfo leaves the icon's visibility and listener as the layout already
        // has them, so this only ever shows the icon and never hides it.
        if (showInfo == true) {
            root?.findViewById<TextView>(R.id.infoIcon)?.let { it.show() }
            root?.findViewById<TextView>(R.id.infoIcon)?.setOnClickListener(onInfoClick)

        }
    }

    private var reviewCallback: ReviewCallback? = null
    private lateinit var mContext: Context
    override fun getTitle(): String? {
        return getLocalizedString(R.string.ML_review_and_confirm)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // The parent fragment is tried first and the host context second; if neither implements
        // ReviewCallback the field stays null and confirming does nothing.
        this.reviewCallback = (parentFragment as? ReviewCallback) ?: (context as? ReviewCallback)

        // Data of any other type is ignored, so payBillData stays null and the rows below fall
        // back to empty text or a formatted 0.0.
        getFragmentData()?.let {
            if (it is PaymentMethodItem) {
                this.payBillData = it
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_prelogin_pay_bill_review, container, false)
    }

    private var payBillData: PaymentMethodItem? = null
    private var firstNameValidator: FormField? = null
    private var lastNameValidator: FormField? = null
    private var emailValidator: FormField? = null


    override fun onReset() {

    }

    override fun createPresenter(): ToolbarConfig? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRow(
            findViewCached(R.id.clFullName),
            getLocalizedString(R.string.ML_Full_Name),
            "dummy"
        )
        // The full-name row is bound and then hidden, so it never appears on this screen.
        findViewCached(R.id.clFullName)?.let {
            it.hide()
        }
        bindRow(
            findViewCached(R.id.clCustomerAccountNumber),
            getLocalizedString(R.string.ML_Customer_Account_Number),
            StringUtils.nullToEmpty(payBillData?.title)
        )

        // one app flavor hides the service address
        if ("sampleutility" == "otherutility") {
            findViewCached(R.id.clServiceAddress)?.hide()
        } else {
            // The address comes from the first service of the first payment entry; a null or empty
            // list at either level gives an empty value.
            bindRow(
                findViewCached(R.id.clServiceAddress),
                getLocalizedString(R.string.ML_Service_Address),
                (payBillData?.paymentList?.firstOrNull()?.services?.firstOrNull()?.toString()
                    ?: "")
            )
        }

        // A missing item or amount is formatted as 0.0 rather than left blank.
        bindRow(
            findViewCached(R.id.clPaymentAmount),
            getLocalizedString(R.string.ML_Report_Payment_Amount),
            CurrencyFormatter.format(payBillData?.amount ?: 0.0)
        )
        bindRow(
            findViewCached(R.id.clPaymentMethod),
            getLocalizedString(R.string.ML_Report_A_Payment_Method),
            StringUtils.nullToEmpty(payBillData?.allPaymentMethodData?.getDisplayText())
        )
        // The stored date is read with the pattern yyyy-MM-dd and shown with the month name,
        // two-digit day and four-digit year.
        bindRow(
            findViewCached(R.id.clPaymentDate),
            getLocalizedString(R.string.ML_Payment_Date),
            DateFormatter.formatDate(
                StringUtils.nullToEmpty(payBillData?.cardInfo?.paymentDate),
                "yyyy-MM-dd",
                "MMMM dd, yyyy"
            )
        )

        bindRow(
            findViewCached(R.id.clProcessingFee),
            getLocalizedString(R.string.ML_Processing_Fee),
            CurrencyFormatter.format(payBillData?.bankDetails?.processingFee ?: 0.0),
            showInfo = true,
            onInfoClick = { }
        )

        // Only an exact 0.0 fee hides the row; when bankDetails or its fee is null the comparison
        // is false, so the row stays visible showing the formatted 0.0.
        if (payBillData?.bankDetails?.processingFee == 0.0) findViewCached(R.id.clProcessingFee)?.hide() else findViewCached(R.id.clProcessingFee)?.show()


        // The not-null assertion throws if the layout has no eltFirstName view, so this view id
        // must exist in the inflated layout.
        FormField(
            (this.mContext),
            ((findViewCached(R.id.eltFirstName)) as ExSCMEditText?)!!
        ).apply {
            configure(10, 1)
            // The name fields are pre-filled from the card holder's details, while the email field
            // further down starts empty.
            setText(
                StringUtils.nullToEmpty(
                    payBillData?.cardInfo?.getFirstName()
                )
            )
            addValidator(
                RequiredValidator(
                    "Please enter First Name.",
                    true
                )
            )
            // Keeping the wrapper is what lets submitReview validate this field later.
            firstNameValidator = this
        }

        FormField(
            (this.mContext),
            ((findViewCached(R.id.eltLastName)) as ExSCMEditText?)!!
        ).apply {
            configure(10, 1)
            setText(
                StringUtils.nullToEmpty(
                    payBillData?.cardInfo?.getLastName()
                )
            )
            addValidator(
                RequiredValidator(
                    "Please enter Last Name.",
                    true
                )
            )
            lastNameValidator = this
        }
        FormField(
            (this.mContext),
            ((findViewCached(R.id.eltEmailAddress)) as ExSCMEditText?)!!
        ).apply {
            // This field gets both validators, so an empty value fails the required check and a
            // non-empty one must also pass the email format check.
            configure(2, 1)
            addValidator(
                RequiredValidator(
                    "Please enter Email Address.",
                    true
                )
            )
            addValidator(
                EmailValidator(
                    "Please enter valid Email Address.",
                    true
                )
            )
            emailValidator = this
        }


        with((findViewCached(R.id.tvPaymentAuthTerms)) as SCMTextView) {
            val termsPhrase =
                getLocalizedString(R.string.ML_Payment_Authorization_Terms)
            // The underline runs from where the terms phrase first occurs to the end of the view's
            // current text.
            val termsStartIndex = ((findViewCached(R.id.tvPaymentAuthTerms)) as SCMTextView).text.indexOf(
                termsPhrase
            )
            val termsEndIndex =
                ((findViewCached(R.id.tvPaymentAuthTerms)) as SCMTextView).text.length
            val linkString =
                ((findViewCached(R.id.tvPaymentAuthTerms)) as SCMTextView).text.toString()
            val spannableString = SpannableString(linkString)
            spannableString.setSpan(
                UnderlineSpan(),
                termsStartIndex.toInt(),
                termsEndIndex,
                0
            )

            // The underlined copy replaces the text before the link helpers run, so they work on
            // the spanned text.
            text = spannableString
            val hyperlinkPhrase =
                getLocalizedString(R.string.ML_payment_authorization_terms_check_box)
            Preconditions.instance.styleLink(
                ((findViewCached(R.id.tvPaymentAuthTerms)) as SCMTextView),
                hyperlinkPhrase,
                getLocalizedString(R.string.ML_Payment_Authorization_Terms)
            )
            // The colour is read from mContext, which onAttach set.
            Preconditions.instance.setLinkWithAction(
                ((findViewCached(R.id.tvPaymentAuthTerms)) as SCMTextView),
                getLocalizedString(R.string.ML_payment_authorization_terms_check_box),
                getLocalizedString(R.string.ML_Payment_Authorization_Terms),
                FamilyRowHolder(this@PayBillReviewFragment),
                mContext.getColor(R.color.app_theme_color),
                true
            )
        }


        (findViewCached(R.id.btnContinue) as SCMButton?)?.setOnClickListener(
            ContinueClickListener(this@PayBillReviewFragment)
        )

    }

    /** Continue: the name and email fields must be valid; then the host is told the review is confirmed. */
    fun submitReview() {
        // Fields that were never created are dropped, so if none exist the all() check on the
        // empty list is true and the callback still fires.
        val fields = listOfNotNull(firstNameValidator, lastNameValidator, emailValidator)
        // Every field is checked (not just up to the first failure) so each shows its message.
        val results = fields.map { it.isValid() }
        // Each field is notified only when every result is true; one failure is enough to stop it.
        if (results.all { it }) {
            reviewCallback?.onReviewAction()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops the cache from returning views of a destroyed view hierarchy once
        // the view is created again.
        viewCache.clear()
    }

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    // Looks a view up once and keeps it by id until the cache is cleared.
    fun findViewCached(id: Int): View? {
        // On a miss, a null view or an id not found returns null and caches nothing, so the next
        // call looks the view up again.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCleared() {

    }

    override fun releaseViews() {
        // This clears the same cache as onDestroyView, so later lookups go back to the current
        // view.
        viewCache.clear()
    }

}
