/*
 * Shows the review-and-confirm step of a payment plan enrollment. In onAttach it resolves a
 * ReviewCallback and takes the enrollment result from the host data. In onViewCreated it reads a
 * JSON list of review entries from its arguments. It then shows the first frequency option as a
 * single RecyclerView row, along with the initial payment amount and the HTML reference. Next is
 * enabled only while the terms checkbox is checked, and Next and Cancel report to the callback.
 */
package app.velvevan

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.StubViewModel
import app.callbacks.TitleProvider
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.payment.PaymentPlanReviewAdapter
import app.payment.PaymentPlanReviewAdapter.PaymentPlanReviewModule.PaymentPlanReviewItem
import app.payment4.PaymentPlanResult
import com.pelnelio.columbia.R
import json.JsonArray
import app.review.ReviewItem
import decoration.MenuItemDecoration
import formatting.CurrencyFormatter
import app.utils.formatAmount
import app.util.hide
import recycler.ItemAdapter
import recycler.ItemBuilder
import adapter.ModuleItem

class ReviewPaymentPlanDetailsFragment : BaseFragment(), TitleProvider {
    /**
     * Each view property looks up its view on every read, and the requireView() ones throw outside
     * the view's lifetime. The two view?. properties give null instead.
     */
    private val rcvReviewItems: androidx.recyclerview.widget.RecyclerView get() = requireView().findViewById(R.id.rcvReviewItems)
    private val tvNiTermsAndCondition: android.widget.TextView get() = requireView().findViewById(R.id.tvNiTermsAndCondition)
    private val cbAgreeTermsAndConditions: android.widget.CheckBox get() = requireView().findViewById(R.id.cbAgreeTermsAndConditions)
    private val btnNext: android.widget.TextView get() = requireView().findViewById(R.id.btnNext)
    private val btnCancel: android.widget.TextView get() = requireView().findViewById(R.id.btnCancel)
    private val tvAmount: android.widget.TextView? get() = view?.findViewById(R.id.tvAmount)
    private val txtVTermsConditionId: android.widget.TextView? get() = view?.findViewById(R.id.txtVTermsConditionId)

    var reviewCallback: ReviewCallback? = null
    private var reviewItems: ArrayList<ReviewItem> = arrayListOf()
    private var enrollData: PaymentPlanResult? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment wins over the host context. If neither implements ReviewCallback the
        // field stays null, and button taps do nothing through the safe calls.
        if(parentFragment is ReviewCallback)
            reviewCallback = parentFragment as ReviewCallback
        else
            reviewCallback = context as? ReviewCallback

        // Any other host data type leaves enrollData null, so every amount below takes its null
        // path, such as 0 installments.
        if(this.hostData is PaymentPlanResult) {
            this.enrollData = this.hostData as PaymentPlanResult
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_enroll_payment_plan_review_details, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRefresh() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both a missing bundle and a missing key fall back to the serialized empty array, so
        // parsing succeeds and the loop runs zero times.
        val emptyItems = JsonArray().toString()
        val reviewItemsString = arguments?.getString(
            REVIEW_ITEMS_KEY,
            emptyItems
        ) ?: emptyItems

        // The fragment instance outlives its view, so clearing first keeps a recreated view from
        // appending the same entries twice.
        reviewItems.clear()
        val itemsArray = JsonArray(reviewItemsString)
        val parsedItems = ArrayList<ReviewItem>()
        // Every element must be a JSON object. Each one becomes a ReviewItem in array order.
        for (i in 0 until itemsArray.length()) {
            parsedItems.add(ReviewItem(itemsArray.getJSONObject(i)))
        }
        reviewItems.addAll(parsedItems)

        val amount: String = arguments?.getString(KEY_AMOUNT, "")?:""


        rcvReviewItems?.layoutManager = LinearLayoutManager(context)
        rcvReviewItems?.addItemDecoration(MenuItemDecoration(rcvReviewItems.context, 0, 0, true))
        tvNiTermsAndCondition.text = getStringObfus(R.string.ML_PaymentPlan_TermsNConditions)
        // The change listener below fires only on later toggles, so the starting state is copied
        // from the checkbox here.
        btnNext.isEnabled = cbAgreeTermsAndConditions.isChecked

        btnNext?.text = getStringObfus(R.string.ML_PaymentPlan_Continue)

        btnCancel?.text = getStringObfus(R.string.ML_Common_Navigation_back)
        btnCancel.hide()

        btnNext?.setOnClickListener {
            reviewCallback?.onConfirm()
        }

        btnCancel?.setOnClickListener {
            reviewCallback?.onCancel()
        }

        cbAgreeTermsAndConditions.setOnCheckedChangeListener { _, isChecked ->
            btnNext?.isEnabled = isChecked
        }


        val listItems = ArrayList<ModuleItem>()

        enrollData?.result?.frequencyOptions?.firstOrNull()

        val paymentAmount: String = CurrencyFormatter.format(
            (enrollData?.result?.frequencyOptions?.firstOrNull()?.paymentAmount).formatAmount()
        )
        // Any null link in the chain gives 0. For example, termMonths 12 gives the label "12
        // Monthly Installments of" next to the formatted amount plus "current bill amount".
        val monthlyMany :Int= enrollData?.result?.frequencyOptions?.firstOrNull()?.termMonths?:0;
        listItems.add(
            PaymentPlanReviewItem("$monthlyMany Monthly Installments of", "$paymentAmount + current bill amount")
        )


        // Based on module update ItemBuilder class
        val itemBuilder = ItemBuilder<ModuleItem>()
        // 2 is the view type of the payment plan review row
        itemBuilder.register(
            2, PaymentPlanReviewAdapter()
        )

        // The adapter uses the builder to find the row adapter registered under view type 2 for
        // the single item.
        val adapter = ItemAdapter(listItems, itemBuilder)

        rcvReviewItems?.adapter = adapter
        tvAmount?.text = CurrencyFormatter.format((enrollData?.result?.initialPaymentAmount).formatAmount())
        // The reference is rendered as HTML. A null reference gives empty text.
        txtVTermsConditionId?.text = Html.fromHtml(enrollData?.result?.reference.orEmpty(), Html.FROM_HTML_MODE_LEGACY)


    }

    /**
     * The parent fragment or the host activity implements this. onConfirm runs on Next taps and
     * onCancel runs on Cancel taps.
     */
    interface ReviewCallback {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        /**
         * These are the argument keys under which onViewCreated reads the review items JSON string
         * and the amount string.
         */
        private const val REVIEW_ITEMS_KEY = "com.pelnelio.scm.REVIEW_ITEMS"
        private const val KEY_AMOUNT = "com.pelnelio.scm.KEY_AMOUNT"

        /** No shared instance: each flow creates its own review step (Java reads this field). */
        @JvmField val nullInstance: ReviewPaymentPlanDetailsFragment? = null
    }

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this).get(StubViewModel::class.java)
    }


    /**
     * No toolbar configuration is supplied here. The screen title comes from getTitle through
     * TitleProvider.
     */
    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }


    override fun getTitle(): String {
        return "Review & Confirm"
    }

}
