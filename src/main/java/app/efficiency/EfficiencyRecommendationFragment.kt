/*
 * Shows energy-efficiency recommendations or, when the isSurvey argument is false, a prompt to
 * start the survey. onCreate reads the flag, and onViewCreated picks one of the two layouts. In
 * survey mode it turns three seek bars into display-only gauges, requests the recommendations and
 * wires the segmented toggle. Otherwise it wires only the submit button. showGraphFragment puts
 * surveyData into a child RecommendationGraphFragment inside containerLayout. View lookups go
 * through the same id-to-view cache as the rank screen and are cleared when the view is destroyed.
 */
package app.efficiency

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.billing.review.ClickDispatcher
import app.billing4.RadioGroupSwitchListener
import app.observer.FragmentCommitHelper
import app.observers.DispatchObserver
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.norlazo.ModeTouchListener
import app.norlazo.SeekBarTouchBlocker
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SegmentedGroup
import utils.AccountManager
import energysaving.NeighbourReport
import shape.ShapeDrawableBuilder
import viewmodel.EfficiencyViewModel

/**
 * EfficiencyRecommendationFragment
 *
 * Shows efficiency recommendations once the survey is done, otherwise a prompt
 * to start the survey.
 */

class EfficiencyRecommendationFragment : BaseFragment() {

    lateinit var viewModel: EfficiencyViewModel
    /**
     * Only read here, by showGraphFragment; while still null the child graph receives a null
     * "data" argument.
     */
    var surveyData: NeighbourReport? = null
    /**
     * Must be set before onViewCreated runs, which is why onCreate reads it.
     */
    var isSurvey: Boolean = false
    var childChart: Refreshable? = null
    /**
     * Cache of found views by id; cleared in onDestroyView and clearFindViewByIdCache.
     */
    var viewCache: MutableMap<Int, View?> = LinkedHashMap()

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {

        viewModel.recommendationResult.observe(this, DispatchObserver(this, 6))
        viewModel.accountLiveData.observe(this, SwitchingObserver(this, 0))
    }

    /**
     * Reads the ``isSurvey`` flag passed through the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both give false, so the survey prompt is the
        // default.
        isSurvey = arguments?.getBoolean("isSurvey", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.efficiency_recomendation, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null casts throw if the layout lacks any of these ids, so the layout must define
        // every view used in both branches.
        if (isSurvey) {
            (getCachedView(R.id.startSurvey) as LinearLayout).visibility = View.GONE
            (getCachedView(R.id.recommendationLayout) as LinearLayout).visibility = View.VISIBLE
            (getCachedView(R.id.youSeekbar) as SeekBar).thumb.mutate().alpha = 0
            (getCachedView(R.id.youSeekbar) as SeekBar).setOnTouchListener(
                ModeTouchListener.CONSUME_MODE_TWO)
            (getCachedView(R.id.effectiveSeekbar) as SeekBar).thumb.mutate().alpha = 0
            (getCachedView(R.id.effectiveSeekbar) as SeekBar).setOnTouchListener(
                ModeTouchListener.CONSUME_MODE_TWO)
            (getCachedView(R.id.allNeighbourSeekbar) as SeekBar).thumb.mutate().alpha = 0
            (getCachedView(R.id.allNeighbourSeekbar) as SeekBar).setOnTouchListener(
                SeekBarTouchBlocker
            )

            // The network request is sent only in survey mode; the prompt branch makes no call.
            fetchRecommendations()
            (getCachedView(R.id.segmentGroup) as SegmentedGroup?)
                ?.setOnCheckedChangeListener(RadioGroupSwitchListener(this, 1))
        } else {
            (getCachedView(R.id.startSurvey) as LinearLayout).visibility = View.VISIBLE
            (getCachedView(R.id.recommendationLayout) as LinearLayout).visibility = View.GONE
            (getCachedView(R.id.btnSubmit) as SCMButton).setOnClickListener(
                ClickDispatcher(this, 17))
        }
    }

    override fun buildToolbarConfig(): ToolbarConfig? {
        return null
    }

    fun addLegendItem(text: String, color: Int) {

        var legendItemView = (context as Activity).layoutInflater.inflate(
            R.layout.cell_item_usage_history_legend, null)
        val title = legendItemView.findViewById<TextView>(R.id.tvLegendText)
        title.text = text
        val legendColorTile = legendItemView.findViewById<View>(R.id.tvLegendColor)
        legendColorTile.background = ShapeDrawableBuilder().apply {
            attributes.solidColor = color
            setOval()
        }.build()
        val flexLayout = getCachedView(R.id.layLegends) as FlexboxLayout?
        flexLayout?.addView(legendItemView)
    }
    fun fetchRecommendations() {

        showLoader()
        // Sends "UserId" in this casing, unlike "UserID" in the rank request; the server-side key
        // names are taken as they stand.
        viewModel.apiRequest().send(
            "Efficiency/GetAboutMyHomeResult",
            apiTag = "RECOMMENDATIONS", params = HashMap<String, String>().apply {
                // With no selected account, empty strings are sent instead of skipping the
                // request.
                put("AccountNumber",
                    AccountManager.getSelectedAccount()?.accountNumber ?: "")
                put("LanguageCode", AccountManager.getLanguageCode())
                put("UserId",
                    AccountManager.getSelectedAccount()?.userId ?: "")
            }
        )
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    /**
     * Shows the recommendation graph for the given energy type inside the container.
     */
    fun showGraphFragment(isPower: Boolean) {

        val bundle = Bundle()
        // This compiles only because NeighbourReport is Serializable; the child reads it back
        // under the key "data".
        bundle.putSerializable("data", surveyData)
        bundle.putBoolean("isPower", isPower)
        val transaction = childFragmentManager.beginTransaction()
        // replace removes whatever graph already sits in containerLayout, so later calls with a
        // different isPower swap the graph instead of stacking another. The tag lets the graph be
        // found with findFragmentByTag.
        transaction.replace(R.id.containerLayout, RecommendationGraphFragment().apply {
            arguments = bundle
        }, "EfficiencyRecommendationGraph")
        FragmentCommitHelper.commitTransaction(
            childFragmentManager, "fragmentManager.fragments", transaction)
    }

    override fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    fun getCachedView(id: Int): View? {

        // Only successful lookups are stored; a missing id is searched for again on each call.
        if (viewCache[id] == null) {
            view?.let {
                // Returns from getCachedView itself because let is inline; with no fragment view
                // the block is skipped and null comes back.
                val view = it.findViewById<View>(id) ?: return null
                viewCache[id] =  view
            }
        }
        return viewCache[id]
    }

    companion object {

        const val DEFAULT_POSITION = 0
    }

    /** The host screen (parent fragment, else activity) told when the start-survey button is tapped. */
    val listener: RecommendationListener? get() = (parentFragment ?: activity) as? RecommendationListener

    /**
     * Implemented by the parent fragment or the activity; the as? cast makes listener null when
     * neither implements it, so callers must handle null.
     */
    interface RecommendationListener {
        fun onRecommendationClick()
    }
}
