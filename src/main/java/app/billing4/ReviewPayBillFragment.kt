/*
 * Shows the review screen for paying a bill or enrolling in autopay, built from the fragment's
 * arguments: a review type, parcelable payment data and a JSON array of review items. onAttach
 * picks the listener that receives confirm, cancel and edit events. onViewCreated then sets the
 * labels, the fee disclaimer and the CVV field's visibility and validators, and fills a
 * RecyclerView with the parsed items. Views are looked up once and kept in a cache that
 * onDestroyView empties. Labels come from string resources and are swapped for cached
 * translations, loading those synchronously when the cache is empty.
 */
package app.billing4

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.AppHelpers
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.StubViewModel
import app.billing2.PaymentMethodItem
import app.callbacks.TitleProvider
import app.fonticon.FormField
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.review.ReviewItemAdapter
import app.review.ReviewItemAdapter.ReviewItemModule
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import utils.AccountManager
import app.util.SessionManager
import common.isEmptyString
import common.makeGone
import common.makeVisible
import common.setSpecialClickablePortionSCM
import icons.IconType
import json.JsonArray
import tasks.LanguageLoadTask
import language.LanguageCache
import loader.LanguageLoader
import logging.ErrorLogger
import prefs.AppPreferences
import recycler.ItemAdapter
import recycler.ItemBuilder
import adapter.ModuleItem
import app.review.ReviewItem
import resources.ResourceStrings
import fragments.FragmentListUtils
import validation.LengthRangeValidator
import validation.RequiredValidator
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ReviewPayBillFragment : BaseFragment(), TitleProvider {
    /**
     * Keyed by view id and filled by findCachedViewById; emptied in onDestroyView so views of a
     * destroyed layout are not handed back.
     */
    private val viewCache = mutableMapOf<Int, View>()


    /**
     * Replaced from the arguments in onViewCreated; "Pay_Bill" and "PAY_BILL_PRELOGIN" are matched
     * explicitly, and any other value gets the enrollment labels.
     */
    private var reviewType: String = "ENROLL_AUTO_PAY"
    /**
     * Cleared and refilled from the JSON argument on every onViewCreated.
     */
    private val reviewItems = ArrayList<ReviewItem>()

    /**
     * May be null; the safe-call chains on it then make the receipt and first-name comparisons
     * fail.
     */
    private var payBillData: PaymentMethodItem? = null
    @JvmField var callback: ReviewPayBillCallback? = null
    /**
     * Null until onViewCreated builds it, and exposed read-only through cvvField.
     */
    private var formField: FormField? = null

    /** The CVV field of the card being paid with. */
    val cvvField: FormField?
        get() = formField

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The Next button confirms, the Cancel button cancels and a tap on the terms text reports an
     * edit.
     */
    interface ReviewPayBillCallback {
        fun onPaymentConfirmed()
        fun onPaymentEdited()
        fun onPaymentCancelled()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Check if parent is the host
        callback = when {
            // The parent fragment wins over the host activity. With neither implementing the
            // interface, callback is null and every click below does nothing, since all calls use
            // safe calls.
            parentFragment is ReviewPayBillCallback -> parentFragment as ReviewPayBillCallback
            context is ReviewPayBillCallback -> context
            else -> null
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the views are found later through findCachedViewById.
        return inflater.inflate(R.layout.fragment_review_paybill, container, false)
    }

    override fun initViewModel() {
        // Obtains the fragment-scoped StubViewModel through the provider; the returned instance is
        // not stored here.
        ViewModelProvider(this)[StubViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The Elvis fallback keeps the default when the fragment has no arguments.
        reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType) ?: reviewType
        payBillData = arguments?.getParcelable("pay bill data")

        // A missing argument parses as an empty array and yields zero review items.
        val emptyItems = JsonArray().toString()
        val reviewItemsJson =
            arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", emptyItems) ?: emptyItems
        reviewItems.clear()
        val parsedItems = ArrayList<ReviewItem>()
        val itemsArray = JsonArray(reviewItemsJson)
        if (itemsArray.length() > 0) {
            for (i in 0 until itemsArray.length()) {
                parsedItems.add(ReviewItem(itemsArray.getJsonObject(i)))
            }
        }
        // Items are parsed into a temporary list first, so if a ReviewItem constructor throws,
        // reviewItems stays empty rather than half filled.
        reviewItems.addAll(parsedItems)

        val linearLayoutManager = LinearLayoutManager(context)
        (findCachedViewById(R.id.rcvReviewItems) as RecyclerView?)?.layoutManager =
            linearLayoutManager

        // CVV field and terms are hidden when not logged in
        if (!SessionManager.isLoggedIn()) {
            // formField is created further down, so here it is null on the first pass or the field
            // from an earlier view.
            formField?.clearError()
            (findCachedViewById(R.id.eltCvvCode) as ExSCMEditText).makeGone()
            (findCachedViewById(R.id.convenienceFeeDisclaimer) as SCMTextView).makeVisible()
            (findCachedViewById(R.id.tncContainer) as LinearLayout).makeGone()
        }
        //text for agreement if enrolled for autopay

        (findCachedViewById(R.id.tncAgreement) as SCMTextView?)?.text =
            if (reviewType == "Pay_Bill")
                // Only "Pay_Bill" gets the submit text; pre-login payments and enrollment both get
                // the enrollment agreement text.
                R.string.ML_Submit.getLabel()
            else
                R.string.ml_enroll_agreement_text.getLabel()

        if (reviewType == "Pay_Bill" || reviewType == "PAY_BILL_PRELOGIN") {
            if (payBillData?.addressData?.receiptId == "true") {
                (findCachedViewById(R.id.convenienceFeeDisclaimer) as SCMTextView)
                    .visibility = View.VISIBLE
                val abc =
                    AppHelpers.o(payBillData?.addressData?.receiptDate?.toDouble()) + " transaction fee as well as " + AppHelpers.o(payBillData?.addressData?.receiptAmount?.toDouble()) + " limit "
                (findCachedViewById(R.id.convenienceFeeDisclaimer) as SCMTextView).text =
                    "There will be a $abc on the transaction."
            }
        } else {
            (findCachedViewById(R.id.convenienceFeeDisclaimer) as SCMTextView).visibility =
                View.GONE
        }

        // Label by type: "Pay_Bill" gets submit, "PAY_BILL_PRELOGIN" gets the OTP submit label,
        // and anything else gets enroll.
        val btnNext = findCachedViewById(R.id.btnNext) as SCMButton?
        btnNext?.text = when (reviewType) {
            "Pay_Bill" -> R.string.ML_Master_accbtn_Submit.getLabel()
            "PAY_BILL_PRELOGIN" -> R.string.ML_MakeOTP_BtnSubmit.getLabel()
            else -> R.string.ML_Enroll.getLabel()
        }


        // activity!! throws if the fragment is detached; onViewCreated runs while attached.
        formField = FormField(
            activity!!,
            findCachedViewById(R.id.eltCvvCode) as ExSCMEditText
        ).apply {

            val stringResource = AccountManager.INSTANCE

            setHint(stringResource.getHint(R.string.ml_cvv))
            // Combined with the two validators added below, the field ends up with two required
            // checks and one length check.
            addValidators(RequiredValidator((stringResource.getErrorMessage(R.string.ML_Billing_lbl_NameOnCard)), true))
            setInputStyle(7, 1)
            setPasswordToggle(
                stringResource.getIconText(R.string.scm_hide_password_icon),
                R.attr.niSourceTextColorPrimary.asDrawableColor(this@ReviewPayBillFragment.context),
                stringResource.getIconText(R.string.scm_show_password_icon),
                R.attr.scmTextColorSecondary.asDrawableColor(this@ReviewPayBillFragment.context), IconType.FONT
            )
            // Assigned inside apply, before the outer assignment completes, so the formField?.
            // calls below act on this same object.
            formField = this

            formField?.setText("")
            formField?.clearError()

            formField?.addValidators(
                RequiredValidator(
                    (R.string.ml_cvv.getValidationLabel()),
                    true
                )
            )
            // Accepts 3 or 4 characters. With setMaxLength(4), a fifth digit cannot be typed, and
            // an entry such as "12" fails this check.
            formField?.addValidators(LengthRangeValidator(
                3,
                4,
                R.string.ML_Billing_Alert_SecurityCodeFourDigit.getLabel()
            ))

            formField?.setMaxLength(4)
            // The CVV field stays visible only when logged in, firstName equals "" and there is no
            // bank account; every other path hides it and clears its error.
            if (payBillData?.allPaymentMethodData?.firstName == "" && SessionManager.isLoggedIn()) {
                if (payBillData?.allPaymentMethodData?.hasBankAccount()!!) {
                    (findCachedViewById(R.id.eltCvvCode) as ExSCMEditText).visibility = View.GONE
                    formField?.clearError()
                } else
                    (findCachedViewById(R.id.eltCvvCode) as ExSCMEditText).visibility = View.VISIBLE
            } else {
                (findCachedViewById(R.id.eltCvvCode) as ExSCMEditText).makeGone()
                formField?.clearError()
            }
        }

        // next button click
        btnNext?.setOnClickListener {


            // Logged-in users confirm without validation. Logged-out users confirm only when
            // isValid() returns true; otherwise the error is cleared.
            if (SessionManager.isLoggedIn()) {
                callback?.onPaymentConfirmed()
            } else {
                if (formField?.isValid() == true) {
                    callback?.onPaymentConfirmed()
                } else
                    formField?.clearError()
            }
        }

        /*cancel click*/
        (findCachedViewById(R.id.btnCancel) as SCMButton?)?.setOnClickListener {
            callback?.onPaymentCancelled()
        }

        /*term condition*/

        (findCachedViewById(R.id.tvTnC) as SCMTextView?)?.setSpecialClickablePortionSCM()
        (findCachedViewById(R.id.tvTnC) as SCMTextView?)?.apply {
            // OR-ing the flag adds the underline while keeping the other paint flags.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                this@ReviewPayBillFragment.callback?.onPaymentEdited()
            }
        }


        // Each ReviewItem is wrapped as ReviewItemData, keeping the order parsed from the JSON
        // array.
        val payBillDataList = ArrayList<ModuleItem>()
        reviewItems.forEach { reviewItem ->
            payBillDataList.add(ReviewItemModule.ReviewItemData(reviewItem))
        }


        val builder = ItemBuilder<ModuleItem>().apply {
            // Registers ReviewItemAdapter as the builder's delegate under key 1; ItemAdapter binds
            // payBillDataList through this builder.
            addDelegate(1, ReviewItemAdapter())
        }

        val reviewAdapter = ItemAdapter(payBillDataList, builder)

        (findCachedViewById(R.id.rcvReviewItems) as RecyclerView?)?.adapter =
            reviewAdapter
    }

    /**
     * Intentionally empty override.
     */
    override fun onReviewReset() {
    }

    override fun getTitle(): String =
        if (SessionManager.isLoggedIn()) {
            // The logged-in and logged-out titles use different resource labels.
            R.string.ML_Review_Confirm.getLabel()
        } else R.string.ML_Confirm_Review.getLabel()

    override fun createFooterItem(): ToolbarConfig {
        // The toolbar label is chosen by login state, just as getTitle is.
        return if (SessionManager.isLoggedIn()) {
            this.createToolbarConfig(
                R.string.ml_make_a_payment.getLabel()
            )
        } else
            this.createToolbarConfig(
                R.string.ML_BILLING_BTN_PayBill.getLabel()
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so that later lookups query the new view rather than stale cached ones.
        clearViewCache() // Clear the cached views
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a view of this fragment and keeps it until the cache is cleared
    fun findCachedViewById(id: Int): View? {
        // On a miss, the view is searched for and cached. A null fragment view or an unknown id
        // returns null without caching, so a later call retries. The non-null casts elsewhere
        // throw in that case.
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    // Resolves a string resource and prefers the label stored for the current language
    @JvmName("labelOf")
    private fun Int.getLabel(): String {
        // Takes the resource text first, then uses it as the key into LanguageCache.labels. A
        // missing or empty translation returns the resource text unchanged.
        var label = ResourceStrings.getString(this, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)")
        // The language code is read from preferences and defaults to "EN".
        val languageCode = AppPreferences.read("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            // Loads the labels synchronously while none are cached
            val service = Executors.newSingleThreadExecutor()
            // future.get() blocks the calling thread until the load ends. On interruption or a
            // failed task, the error is logged and the untranslated text is used.
            val future = service.submit(LanguageLoadTask(languageCode, 3))
            // shutdown() lets the submitted task finish, refuses new work and lets the thread end
            // afterwards.
            service.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        val translated = LanguageCache.labels[label]
        if (!translated.isEmptyString()) {
            label = translated!!
        }
        return label
    }

    // Same lookup as getLabel, backed by the validation label cache
    private fun Int.getValidationLabel(): String {
        // Same steps as getLabel, but it reads LanguageCache.validationLabels and loads them with
        // LanguageLoader.
        var label = ResourceStrings.getString(this, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)")
        val languageCode = AppPreferences.read("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.validationLabels.isEmpty()) {
            // Loads the labels synchronously while none are cached
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(LanguageLoader(languageCode, 1))
            service.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        // The key is again the untranslated resource text; an empty or missing entry keeps that
        // text.
        val translated = LanguageCache.validationLabels[label]
        if (!translated.isEmptyString()) {
            label = translated!!
        }
        return label
    }

    // Resolves a theme color attribute, -1 when it is not a color
    private fun Int.asDrawableColor(context: Context?): Int {
        // context!! throws when the fragment has no context.
        val typedValue = FragmentListUtils.newTypedValue(context)
        // Passing true resolves references, so an attribute that points to a color resource yields
        // the final color value.
        context!!.theme.resolveAttribute(this, typedValue, true)
        val type = typedValue.type
        // Only a type within the TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT range returns the
        // packed color. An attribute that resolves to a drawable or string returns -1.
        return if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
    }
}
