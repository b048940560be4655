/*
 * Shows the screen where a user reviews AutoPay before enrolling or saving changes. onViewCreated
 * parses review items from a JSON array in the arguments, sets the Next label from autoPayData's
 * editable flag, and binds the first two items to the payment-method and AutoPay-date rows. When
 * enrolling, it compares the account snapshot's pending payments with the schedule limit to show a
 * warning and disable Next, or to show the due-payment section through showDuePaymentDetails.
 * Views come through findCachedView, whose cache onDestroyView empties. Next forwards to the
 * ReviewCallback found in onAttach, and Cancel goes back.
 */
package app.billing4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import recycler.ItemBuilder
import app.billing.StubViewModel
import app.callbacks.TitleProvider
import utils.AccountManager
import utils.DateFormatter
import app.util.SessionManager
import app.util.StringUtils
import formatting.CurrencyFormatter
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import app.review.ReviewItem
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import config.AppConfig
import app.review.ReviewItemAdapter
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import app.billing2.PaymentMethodState as AutoPayData
import org.json.JSONArray
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * Labels are translated through LanguageCache, which is keyed by the resource string's default
 * text; a missing or empty translation keeps that default text.
 */
class ReviewAutoPayDetailsFragment : BaseFragment(),TitleProvider {
    /**
     * Refilled from the arguments on every onViewCreated, in JSON order; index 0 feeds the
     * payment-method rows and index 1 the AutoPay-date row.
     */
    val reviewItems: ArrayList<ReviewItem> = arrayListOf()
    /**
     * Set in onAttach only when the payload is of this type; its isEditable picks enroll or edit
     * mode, and isSelected records whether the due-payment section is shown.
     */
    @JvmField var autoPayData: AutoPayData? = null
    @JvmField var reviewCallback: ReviewCallback? = null

    companion object {
        const val DEFAULT_STATE = 0
    }



    override fun getTitle(): String {
        var value = GlobalAccess.getGlobalApplicationContext()
            .getString(R.string.ML_Review_Confirm)
        val languageCode = AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            // Labels not loaded yet: load them on a worker thread and wait
            val task = LanguageLoadTask(languageCode, 3)
            // Starts as an empty list so that result still holds a list if the wait below is
            // interrupted or the task fails; either failure is only logged.
            var result: Any? = ArrayList<Any>(1)
            val service: ExecutorService = Executors.newSingleThreadExecutor()
            val future: Future<*> = service.submit(task)
            service.shutdown()
            try {
                // Blocks the calling thread until the single-thread executor has run the load
                // task, so the lookup below can see the freshly loaded labels.
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val loaded = result as List<*>?
        }
        // If loading failed or has no entry for this text, the untranslated resource string is
        // returned.
        val translated = LanguageCache.labels[value]
        if (!StringUtils.isEmpty(translated)) {
            value = translated!!
        }
        return value
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements ReviewCallback is preferred over the host activity; if
        // neither does, the callback stays null and Next does nothing.
        reviewCallback = parentFragment as? ReviewCallback
            ?: context as? ReviewCallback
        if (getPayload() is AutoPayData) {
            autoPayData = getPayload() as AutoPayData
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_review_autopay, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; emptying the cache makes findCachedView
        // look them up again in the next view instead of returning detached ones.
        clearViewCache()
    }




    override fun initViewModel() {
        ViewModelProvider(this).get(StubViewModel::class.java)
    }

    override fun clearViewCache() {
        viewCache.clear()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to an empty array text when the arguments are missing or lack the key, so the
        // loop below simply adds nothing.
        val itemsJson = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", JSONArray().toString())
            ?: JSONArray().toString()

        // Cleared first so that a recreated view does not append the same items a second time.
        reviewItems.clear()
        val parsedItems = ArrayList<ReviewItem>()
        // Text that is not a JSON array makes this constructor throw JSONException, which nothing
        // here catches.
        val itemsArray = JSONArray(itemsJson)
        if (itemsArray.length() > 0) {
            for (i in 0 until itemsArray.length()) {
                parsedItems.add(ReviewItem(itemsArray.getJSONObject(i)))
            }
        }
        reviewItems.addAll(parsedItems)




        val layoutManager =
            LinearLayoutManager(context)
        // Enroll mode: unless StringUtils.isTrue accepts isEditable, which covers a null
        // autoPayData, the button reads Enroll; otherwise it reads Save Changes.
        if (!StringUtils.isTrue(autoPayData?.isEditable)) {
            findCachedView(R.id.btnNext)?.let { btn ->
                var label = GlobalAccess.getGlobalApplicationContext().getString(
                    R.string.ML_AutoPay_Enroll
                )
                val languageCode = AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
                if (LanguageCache.labels.isEmpty()) {
                    // Runs in the background; the lines below still set the untranslated label at
                    // once, and the translation replaces it once the labels arrive.
                    applyLabelAfterLoad(btn as SCMButton, languageCode, label)
                }
                val translated = LanguageCache.labels[label]
                if (!StringUtils.isEmpty(translated)) {
                    label = translated!!
                }
                (btn as SCMButton).text = label
            }

        } else {
            findCachedView(R.id.btnNext)?.let { btn ->
                var label = GlobalAccess.getGlobalApplicationContext().getString(
                    R.string.ML_AutoPay_SaveChanges
                )
                val languageCode = AppConfig.getValue("com.pelnelio.scm.language_code", "EN") as String
                if (LanguageCache.labels.isEmpty()) {
                    applyLabelAfterLoad(btn as SCMButton, languageCode, label)
                }
                val translated = LanguageCache.labels[label]
                if (!StringUtils.isEmpty(translated)) {
                    label = translated!!
                }
                (btn as SCMButton).text = label
            }
        }

        // Fewer than two items leaves the matching rows as the layout defines them.
        reviewItems.firstOrNull()?.let { item ->
            bindRow(findCachedView(R.id.clPaymentMethod), item.title, item.value)
        }

        reviewItems.getOrNull(1)?.let { item ->
            bindRow(findCachedView(R.id.clAutoPayDate), item.title, item.value)

        }
        val paymentType = AccountManager.getPaymentType(true)
        // For payment type "PA" the AutoPay date row is hidden even though it was just bound.
        if (paymentType == "PA") {
            findCachedView(R.id.clAutoPayDate)?.let {
                StringUtils.hide(it)
            }

        } else {
            findCachedView(R.id.clAutoPayDate)?.let {
                StringUtils.show(it)
            }
        }
        // Baseline state: both due-payment sections hidden and isSelected false; only
        // showDuePaymentDetails turns them back on.
        StringUtils.hide(findCachedView(R.id.llPaymentTermsAndConditions) as LinearLayout)
        StringUtils.hide(findCachedView(R.id.llPaymentDetails) as LinearLayout)
        autoPayData?.let {
            it.isSelected = false
        }

        // Pending-payment checks run only in enroll mode; in edit mode Next stays enabled and the
        // header keeps its layout visibility.
        if (!StringUtils.isTrue(autoPayData?.isEditable)) {

            val pendingPayments = SessionManager.accountSnapshot()?.pendingPayments

            if (pendingPayments != null && pendingPayments.isNotEmpty()) {
                StringUtils.show(findCachedView(R.id.llAutoPayReviewHeader) as LinearLayout)
                // Only a payment that is not automatic is compared with the limit; automatic ones
                // fall through to the limit check in the else branch.
                val scheduledPayment = SessionManager.accountSnapshot()?.pendingPayments?.firstOrNull { payment -> !payment.isAutomatic }

                if (scheduledPayment != null) {
                    val scheduledAmountValue = scheduledPayment.amount
                    val requiredAmount = SessionManager.accountSnapshot()?.account?.schedule?.limit

                    // Example: with a limit of 55, a scheduled amount of 40 shows the warning and
                    // disables Next, while 60 hides the header and enables Next.
                    if (scheduledAmountValue < StringUtils.orZero(requiredAmount)){
                        val isCancellable = scheduledPayment.checkPayment?.cancellable
                        var text: String
                        var headerDesc: String
                        // A cancellable payment can be changed, so the user is asked to raise the
                        // amount; otherwise the user must wait until it has processed.
                        if (StringUtils.isTrue(isCancellable)) {
                            text = "Update your scheduled payment amount"
                            headerDesc = "We noticed your scheduled payment will not cover the current charges due. You must update your payment amount before you enroll in AutoPay to avoid a missed payment."
                        } else {
                            text = "Your payment must process before enrolling in AutoPay"
                            headerDesc = "We noticed you have a payment pending. This payment must be processed before you enroll in AutoPay to avoid a missed payment. Please try enrolling again once your payment has processed."
                        }
                        (findCachedView(R.id.tvTopAutoPayReview) as SCMTextView).text = text
                        (findCachedView(R.id.tvTopAutoPayReviewDetail) as SCMTextView).text = headerDesc
                        StringUtils.show(findCachedView(R.id.llAutoPayReviewHeader) as LinearLayout)

                        findCachedView(R.id.btnNext)?.let { btn ->
                            (btn as SCMButton).isEnabled = false
                        }


                    } else {
                        StringUtils.hide(findCachedView(R.id.llAutoPayReviewHeader) as LinearLayout)
                        findCachedView(R.id.btnNext)?.let { btn ->
                            (btn as SCMButton).isEnabled = true
                        }
                    }
                } else
                {
                    // Every pending payment is automatic: a positive limit opens the due-payment
                    // section, and otherwise all three sections are hidden.
                    val  limit = SessionManager.accountSnapshot()?.account?.schedule?.limit
                    if (StringUtils.orZero(limit) > 0){
                        showDuePaymentDetails()
                    }else{
                        StringUtils.hide(findCachedView(R.id.llAutoPayReviewHeader) as LinearLayout)
                        StringUtils.hide(findCachedView(R.id.llPaymentTermsAndConditions) as LinearLayout)
                        StringUtils.hide(findCachedView(R.id.llPaymentDetails) as LinearLayout)
                    }
                }
                } else {
                    // No pending payments at all: the same limit rule applies as when all pending
                    // payments are automatic.
                    val  dueAmt = SessionManager.accountSnapshot()?.account?.schedule?.limit
                    if (StringUtils.orZero(dueAmt) > 0){
                        showDuePaymentDetails()
                    }else{
                        StringUtils.hide(findCachedView(R.id.llAutoPayReviewHeader) as LinearLayout)
                        StringUtils.hide(findCachedView(R.id.llPaymentTermsAndConditions) as LinearLayout)
                        StringUtils.hide(findCachedView(R.id.llPaymentDetails) as LinearLayout)
                    }
                }

        }


        (findCachedView(R.id.tvAutoPayTermsAndConditions) as TextView?)
            ?.text = localize(R.string.ML_AgreeAPPTerms)

        (findCachedView(R.id.tvPaymentTermsAndConditions) as TextView?)
            ?.text = localize(R.string.ML_AgreeAPPPaymentTerms)

        (findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener {
            // Any enrollment or save action is left to the callback; this fragment only reports
            // the tap.
            reviewCallback?.onReviewAction()
        }

        (findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener {
            activity?.onBackPressed()
        }

        // Runs after both terms views have received their localized text; the non-null casts throw
        // if the layout lacks these views.
        AccountManager.showTermsLink(
            findCachedView(R.id.tvAutoPayTermsAndConditions) as TextView,
            (findCachedView(R.id.tvAutoPayTermsAndConditions) as TextView).text.toString(),
            "AutoPay terms & conditions",
            AutoPayTermsClickListener(this@ReviewAutoPayDetailsFragment)
        )

        AccountManager.showTermsLink(
            findCachedView(R.id.tvPaymentTermsAndConditions) as TextView,
            (findCachedView(R.id.tvPaymentTermsAndConditions) as TextView).text.toString(),
            "One Time Bank Payment terms & conditions",
            PaymentTermsClickListener(this@ReviewAutoPayDetailsFragment)
        )
        val items: MutableList<ReviewItem> = reviewItems
        // One row-data entry per parsed review item, in the same order.
        val rowItems: MutableList<ReviewItemAdapter.ReviewItemModule.ReviewItemData> = mutableListOf<ReviewItemAdapter.ReviewItemModule.ReviewItemData>()

        for (item in items) {
            rowItems.add(
                ReviewItemAdapter.ReviewItemModule.ReviewItemData(item)
            )
        }

        ItemBuilder<Any>()
            .add(1, ReviewItemAdapter())
    }
    override fun getActionBarConfig(): ToolbarConfig? {

        return null
        }



    override fun onRefresh() {
    }


    /** Loads the translated labels on a worker thread, then shows the label's translation on the button. */
    private fun applyLabelAfterLoad(btn: SCMButton, languageCode: String, label: String) {
        // A single-thread executor runs tasks in submission order, so the load task finishes
        // before the waiting task below starts, and the UI thread is never blocked.
        val service: ExecutorService = Executors.newSingleThreadExecutor()
        val future: Future<*> = service.submit(LanguageLoadTask(languageCode, 3))
        service.execute {
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            // The label is set through post because this block runs on the worker thread and views
            // must be changed on the UI thread.
            btn.post {
                val loadedLabel = LanguageCache.labels[label]
                if (!StringUtils.isEmpty(loadedLabel)) {
                    btn.text = loadedLabel
                }
            }
        }
        // Shutdown lets both queued tasks finish and only stops new submissions; the worker thread
        // ends after the second task.
        service.shutdown()
    }

    /**
     * Makes the row visible even if it was hidden; value defaults to the literal text "null", and
     * showInfo can only show the info icon, never hide it.
     */
    private fun bindRow(
        row: View?,
        title: String? = null,
        value: String? = "null",
        showInfo: Boolean? = false
    ) {
        row?.visibility = View.VISIBLE
        row?.findViewById<TextView>(R.id.tvTitle)?.text = title
        row?.findViewById<TextView>(R.id.tvValue)?.text = value

        if (showInfo == true) {
            row?.findViewById<TextView>(R.id.infoIcon)?.visibility = View.VISIBLE
        }
    }

    interface ReviewCallback {
        fun onReviewAction()
    }

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    // Caches found views; a view that isn't found is not cached
    fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // Before onCreateView or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            val root = view ?: return null
            cached = root.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * Shows the due-payment section: header texts, terms, method rows, today's date and the
     * schedule limit as the amount, and marks autoPayData as selected.
     */
    fun showDuePaymentDetails() {
        autoPayData?.isSelected = true

        val header = findCachedView(R.id.llAutoPayReviewHeader) as LinearLayout
        header.visibility = View.VISIBLE

        (findCachedView(R.id.tvTopAutoPayReview) as SCMTextView).text = localize(R.string.ML_APPDuePayment)
        val detail = localize(R.string.ML_APPDuePaymentDesc)
        (findCachedView(R.id.tvTopAutoPayReviewDetail) as SCMTextView).text = detail

        (findCachedView(R.id.llPaymentTermsAndConditions) as LinearLayout?)
            ?.visibility = View.VISIBLE

        // The first item fills two rows: under a fixed AutoPay-method title, and under its own
        // title in the due-payment details.
        reviewItems.firstOrNull()?.let { item ->
            bindRow(findCachedView(R.id.clPaymentMethod),
                localize(R.string.ML_AutoPayMethod),
                item.value
               )

            bindRow(findCachedView(R.id.clPaymentDueMethod),
                item.title,
                item.value )
        }

        val mlToday = localize(R.string.ML_Today)
        // Two lines: the localized Today label, then the current date in the "MMM dd, yyyy"
        // pattern.
        val today = "${mlToday}\n${DateFormatter.format("MMM dd, yyyy")}"
        bindRow(
            findCachedView(R.id.clPaymentDate),
            localize(R.string.ML_Payment_Date),
            today
        )

        // The amount shown is the account schedule limit, the same value that decided to open this
        // section; a null limit is formatted through StringUtils.orZero.
        val amount: Double? = SessionManager.accountSnapshot()?.account?.schedule?.limit
        bindRow(
            findCachedView(R.id.clPaymentAmount),
            localize(R.string.ML_Payment_PaymentAmount),
            CurrencyFormatter.format(StringUtils.orZero(amount))
        )

        (findCachedView(R.id.llPaymentDetails) as LinearLayout?)
            ?.visibility = View.VISIBLE
    }
}
