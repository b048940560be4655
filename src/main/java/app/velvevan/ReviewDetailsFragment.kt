/*
 * Shows a review-and-confirm screen whose title, agreement text, button label, styling and list
 * adapter all depend on a review type string. newInstance puts the type and the items, serialized
 * as a JSON array string, into the arguments, and onViewCreated parses them back into ReviewItem
 * objects before building a RecyclerView of module items. Views are fetched through getCachedView,
 * which memoizes findViewById results in viewCache until the view is destroyed. Labels go through
 * localizedString, which maps resource text through LanguageCache and falls back to the resource
 * text itself.
 */
package app.velvevan

import app.billing.actions.FinishClickListener
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.billing.review.ClickDispatcher
import app.billing.review.PaymentClickListener
import app.callbacks.TitleProvider
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import decoration.SpacingItemDecoration
import json.JsonArray
import json.JsonObject
import language.LanguageCache
import logging.ErrorLogger
import app.review.ReviewItem
import prefs.AppPreferences
import recycler.ItemAdapter
import recycler.ItemBuilder
import adapter.ModuleItem
import app.review.ReviewDetailsAdapter
import app.review.ReviewItemAdapter
import tasks.LanguageLoadTask
import ui.DimenUtils
import app.util.hide
import ui.isNullOrEmptyText
import ui.makeClickable
import app.util.show
import resources.ResourceStrings
import app.billing.StubViewModel
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ReviewDetailsFragment : BaseFragment(), TitleProvider {

    /**
     * Implemented by the parent fragment or the host; onAttach picks whichever matches.
     */
    interface ReviewCallback {
        fun onConfirm()
        fun onCancel()
        fun onBack()
    }

    /**
     * Stays null when neither the parent fragment nor the context implements ReviewCallback.
     */
    var callback: ReviewCallback? = null

    /**
     * Holds View references from the current hierarchy only, so it must be emptied when that
     * hierarchy is destroyed or stale views would be returned.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * Only the default until onViewCreated reads the arguments, so getTitle called earlier falls
     * into its else branch.
     */
    var reviewType: String = "ENROLL_AUTO_PAY"
    /**
     * Cleared before refilling, so a recreated view does not list the items twice.
     */
    val reviewItems = ArrayList<ReviewItem>()

    /**
     * Creates or fetches the fragment-scoped StubViewModel; the instance is not kept.
     */
    override fun initViewModel() {
        ViewModelProvider(this).get(StubViewModel::class.java)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getPresenter(): ToolbarConfig? = null

    override fun onDismissed() {}

    override fun getTitle(): String {
        return when (reviewType) {
            "BUDGET_PLAN_ENROLLMENT" -> localizedString(R.string.ml_confirm_details)
            "PROMISE_TO_PAY_BILLING" -> localizedString(R.string.ML_review_and_confirm)
            else -> localizedString(R.string.ML_Review_Confirm)
        }
    }

    // Looks up the translated label for the string resource, loading the labels first if none are cached yet
    private fun localizedString(resId: Int): String {
        // This text is both the key into LanguageCache.labels and the value returned when no
        // translation is found.
        val text = ResourceStrings.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)")
        // Falls back to "EN" when no language code has been stored.
        val languageCode = AppPreferences.getPreference("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            // Labels are loaded on a separate thread. future.get() waits for the load only off the
            // main thread; on it (getTitle and onViewCreated) the load is not waited for.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(LanguageLoadTask(languageCode, 3))
            // shutdown lets the single worker thread end after the task finishes, without
            // cancelling the task.
            service.shutdown()
            try {
                if (Looper.myLooper() != Looper.getMainLooper()) future.get()
            } catch (e: InterruptedException) {
                // On interruption or a failed load the error is only logged, labels may stay
                // empty, and the untranslated text is returned below.
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        val translated = LanguageCache.labels[text]
        // Example: with no entry for the text in labels, the resource text itself is returned.
        return if (translated.isNullOrEmptyText()) text else translated!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment takes precedence over the host activity context.
        callback = (parentFragment as? ReviewCallback) ?: (context as? ReviewCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_review_details, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default covers a missing key, and the elvis also covers absent arguments.
        reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType)
            ?: reviewType

        // A serialized empty array keeps the parse below valid and yields no items when the key is
        // absent.
        val emptyItems = JsonArray().toString()
        val jsonItems = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", emptyItems) ?: emptyItems
        reviewItems.clear()
        reviewItems.addAll(ArrayList<ReviewItem>().apply {
            val arr = JsonArray(jsonItems)
            if (arr.length() > 0) {
                (0 until arr.length()).forEach { i ->
                    add(ReviewItem(arr.getObject(i)))
                }
            }
        })

        val layoutManager = LinearLayoutManager(context)
        getCachedView(R.id.rcvReviewItems)?.let { it as RecyclerView? }?.setLayoutManager(layoutManager)
        // Only "Pay_Bill" gets the payment agreement; every other type gets the enrollment text,
        // including the two whose container is hidden just below.
        getCachedView(R.id.tncAgreement)?.let { it as SCMTextView? }?.text =
            if (reviewType == "Pay_Bill") localizedString(R.string.ml_pay_agreement_text)
            else localizedString(R.string.ml_enroll_agreement_text)

        // Special styling for promise to pay / budget plan
        if (reviewType == "PROMISE_TO_PAY_BILLING" || reviewType == "BUDGET_PLAN_ENROLLMENT") {
            (getCachedView(R.id.tncContainer) as LinearLayout).hide()
            (getCachedView(R.id.btnCancel) as SCMButton).hide()
            (getCachedView(R.id.rcvReviewItems) as RecyclerView).apply {
                val typedValue = TypedValue()
                // With resolveRefs true, references are followed to the final value; if the result
                // is not a color int, for example a missing attribute or a drawable, the list
                // background falls back to white.
                context.theme.resolveAttribute(R.attr.uiBackgroundGrey, typedValue, true)
                val backgroundColor =
                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
                        typedValue.data else Color.WHITE
                setBackgroundColor(backgroundColor)
            }
            (getCachedView(R.id.rcvReviewItems) as RecyclerView).setPadding(
                DimenUtils.getDimensionPx(R.dimen.margin_35dp),
                DimenUtils.getDimensionPx(R.dimen.margin_25dp),
                DimenUtils.getDimensionPx(R.dimen.margin_35dp),
                DimenUtils.getDimensionPx(R.dimen.margin_25dp)
            )
            val itemDecoration = SpacingItemDecoration(
                DimenUtils.getDimensionPx(R.dimen.margin_16dp)
            )
            getCachedView(R.id.rcvReviewItems)?.let { it as RecyclerView? }?.addItemDecoration(itemDecoration)

            // Replaces the button's layout params entirely, giving it full width and equal 18dp
            // margins on all sides.
            val lpButton = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lpButton.setMargins(
                DimenUtils.getDimensionPx(R.dimen.margin_18dp),
                DimenUtils.getDimensionPx(R.dimen.margin_18dp),
                DimenUtils.getDimensionPx(R.dimen.margin_18dp),
                DimenUtils.getDimensionPx(R.dimen.margin_18dp),
            )
            (getCachedView(R.id.btnNext) as SCMButton).layoutParams = lpButton
        }

        // Example: "PROMISE_TO_PAY_BILLING" shows the Continue label, while "ENROLL_AUTO_PAY"
        // reaches the else branch and shows Enroll.
        getCachedView(R.id.btnNext)?.let { it as SCMButton? }?.text =
            when (reviewType) {
                "BUDGET_PLAN_ENROLLMENT" -> localizedString(R.string.enrollText)
                "PROMISE_TO_PAY_BILLING" -> localizedString(R.string.ML_Continue)
                "Pay_Bill" -> localizedString(R.string.ML_MAKE_PAYMENT_BILL_Btn_Pay)
                else -> localizedString(R.string.ML_Enroll)
            }
        // tvElneLio is shown only for budget plan enrollment.
        if (reviewType == "BUDGET_PLAN_ENROLLMENT") {
            (getCachedView(R.id.tvElneLio) as SCMTextView).show()
        }

        // Click handling for both buttons lives in the listener classes, each given this fragment
        // and a fixed number.
        getCachedView(R.id.btnNext)?.let { it as SCMButton? }?.setOnClickListener(ClickDispatcher(this, 9))

        getCachedView(R.id.btnCancel)?.let { it as SCMButton? }?.setOnClickListener(PaymentClickListener(this, 6))

        // Made clickable, underlined by adding the underline flag to its existing paint flags, and
        // given its own click listener.
        getCachedView(R.id.tvTnC)?.let { it as SCMTextView? }?.let { tv ->
            tv.makeClickable()
        }
        getCachedView(R.id.tvTnC)?.let { it as SCMTextView? }?.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        getCachedView(R.id.tvTnC)?.let { it as SCMTextView? }?.setOnClickListener(FinishClickListener(this, 3))

        val moduleItemList = ArrayList<ModuleItem>()
        // For the two special types, ResourceStrings.addModules adds to the list for each item;
        // otherwise each item becomes exactly one ReviewItemData.
        reviewItems.forEach {
            if (reviewType == "PROMISE_TO_PAY_BILLING" || reviewType == "BUDGET_PLAN_ENROLLMENT") {
                ResourceStrings.addModules(it, moduleItemList)
            } else moduleItemList.add(ReviewItemAdapter.ReviewItemModule.ReviewItemData(it))
        }
        val builder = ItemBuilder<ModuleItem>()
        // This must use the same condition as the loop above, so the adapter registered for view
        // type 1 matches the kind of modules that were built.
        if (reviewType == "PROMISE_TO_PAY_BILLING" || reviewType == "BUDGET_PLAN_ENROLLMENT") {
            builder.register(1, ReviewDetailsAdapter())
        } else {
            builder.register(1, ReviewItemAdapter())
        }
        val adapter = ItemAdapter(moduleItemList, builder)
        getCachedView(R.id.rcvReviewItems)?.let { it as RecyclerView? }?.adapter = adapter
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun newInstance(reviewType: String, items: ArrayList<ReviewItem>): ReviewDetailsFragment {
            return ReviewDetailsFragment().apply {
                arguments = ResourceStrings.createBundle("com.pelnelio.scm.REVIEW_TYPE", reviewType).apply {
                    val itemsArray = JsonArray()
                    items.forEach { item ->
                        val itemObject = JsonObject()
                        itemObject.put("icon", item.icon)
                        itemObject.put("title", item.title)
                        itemObject.put("sub_title", item.subTitle)
                        itemObject.put("KEY_SUB_PAYMENT_PLAN", item.isSubPaymentPlan)
                        itemObject.put("KEY_IS_PAYMENT", item.isPayment)
                        // Appends directly to the array's backing values list.
                        itemsArray.values.add(itemObject)
                    }
                    putString("com.pelnelio.scm.REVIEW_ITEMS", itemsArray.toString())
                }
            }
        }
    }

    /**
     * Returns null before the view exists or when the id is absent; null results are not cached,
     * so later calls look the view up again.
     */
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)
            ?.also { viewCache[id] = it }
    }
}
