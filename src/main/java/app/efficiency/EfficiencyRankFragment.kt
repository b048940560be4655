/*
 * Loads and shows the selected account's efficiency rank. onViewCreated fills the month-name map
 * and then sends the rank request through the view model. Results come back through the LiveData
 * observers registered in observeViewModel. The nested accessor and formatter classes turn
 * RankData and UsageData items into chart positions, labels and axis text. getCachedView keeps
 * each view it finds in viewCache, and the cache is cleared whenever the view hierarchy goes away.
 */
package app.efficiency

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.observers.DispatchObserver
import app.observers2.BaseFragment
import app.observer.DispatchingObserver
import app.observers2.ToolbarConfig
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import chartdata.ChartDataAccessor
import chartdata.ChartDataGroup
import chartdata.ChartDataItem
import chartdata.UsageSeries
import chart.DefaultFormatter
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.columbia.R
import utils.AccountManager
import utils.AppConfigKeys
import energysaving.RankData
import energysaving.UsageData
import shape.ShapeDrawableBuilder
import viewmodel.EfficiencyViewModel

/**
 * Shows the customer's efficiency rank.
 */

class EfficiencyRankFragment : BaseFragment() {

    /**
     * Set in initViewModel; reading it before then, from observeViewModel or fetchEfficiencyRank,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EfficiencyViewModel
    val items = ArrayList<GoalHeader>()
    /**
     * Keyed by month number 1 to 12 with localized names, filled in onViewCreated; there is no key
     * 0.
     */
    var monthNames = HashMap<Int, String>()
    /**
     * Keeps only successful findViewById hits; a stale entry would point into a destroyed layout,
     * hence the clears below.
     */
    var viewCache: MutableMap<Int, View?> = LinkedHashMap()
    val rankAccessor: ChartDataAccessor = RankChartAccessor()
    val recommendationAccessor: ChartDataAccessor = RecommendationChartAccessor()

    override fun initViewModel() {

        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    override fun buildToolbarConfig(): ToolbarConfig {
        return toolbarConfig(AppConfigKeys.get("EFFICIENCY_RANK"))
    }

    override fun observeViewModel() {
        // Both observers are bound to this fragment as LifecycleOwner, so LiveData stops
        // delivering once the fragment is destroyed.
        viewModel.efficiencyRank.observe(this, DispatchingObserver(this, 26))
        viewModel.accountLiveData.observe(this, DispatchObserver(this, 5))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.efficiency_rank_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is torn down so a recreated layout never gets views from the old
        // one.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        monthNames[1] = getLocalizedString(R.string.ML_JAN)
        monthNames[2] = getLocalizedString(R.string.ML_FEB)
        monthNames[3] = getLocalizedString(R.string.ML_MAR)
        monthNames[4] = getLocalizedString(R.string.ML_APR)
        monthNames[5] = getLocalizedString(R.string.ML_MAY)
        monthNames[6] = getLocalizedString(R.string.ML_JUN)
        monthNames[7] = getLocalizedString(R.string.ML_JUL)
        monthNames[8] = getLocalizedString(R.string.ML_AUG)
        monthNames[9] = getLocalizedString(R.string.ML_SEPT)
        monthNames[10] = getLocalizedString(R.string.ML_OCT)
        monthNames[11] = getLocalizedString(R.string.ML_NOV)
        monthNames[12] = getLocalizedString(R.string.ML_DEC)
        // Runs on every view creation, so coming back from the back stack sends the rank request
        // again.
        fetchEfficiencyRank()
    }

    fun addLegendItem(text: String, color: Int) {

        // Needs an Activity context; a detached fragment or a non-Activity context makes this cast
        // throw. With a null parent the row's root layout params apply only when FlexboxLayout
        // adds it.
        val legendItemView = (context as Activity).layoutInflater.inflate(
            R.layout.cell_item_usage_history_legend, null)
        val title = legendItemView.findViewById<TextView>(R.id.tvLegendText)
        title.text = text
        val legendColorTile = legendItemView.findViewById<View>(R.id.tvLegendColor)
        legendColorTile.background = ShapeDrawableBuilder().apply {
            attributes.solidColor = color
            setOval()
        }.build()
        // If the legend container can't be found, getCachedView returns null and the legend row is
        // dropped without error.
        val flexLayout = getCachedView(R.id.layLegends) as FlexboxLayout?
        flexLayout?.addView(legendItemView)
    }

    fun fetchEfficiencyRank() {
        showLoader()
        viewModel.apiRequest().send(
            "Efficiency/GetEfficiencyRank",
            apiTag = "GetEfficiencyRank", params = HashMap<String, String>().apply {
                // With no selected account, empty strings are sent rather than skipping the
                // request.
                put("AccountNumber", AccountManager.getSelectedAccount()?.accountNumber ?: "")
                put("LanguageCode", AccountManager.getLanguageCode())
                put("UserID", AccountManager.getSelectedAccount()?.userId ?: "")
            }
        )
    }

    override fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    class RankChartAccessor : ChartDataAccessor() {

        override fun getPosition(item: ChartDataItem): Int {
            // The item's rank is its chart position; any item that is not RankData makes the cast
            // throw ClassCastException.
            return (item as RankData).rank
        }

        override fun getLabel(data: ChartDataItem): String {
            // Throws NullPointerException when the rank item has no label.
            return (data as RankData).label!!
        }

        override fun getYValue(scmChartData: ChartDataItem): Float {
            return scmChartData.getValue()
        }
    }

    class RankLabelFormatter(val lineData: UsageSeries) : DefaultFormatter() {

        override fun formatAxisValue(value: Float, axis: AxisBase?): String {
            // Uses Kotlin's Float string form, so 3f shows as "3.0".
            return "$value"
        }

        override fun getAxisLabel(index: Int, formatter: XAxis?): String {
            // The index must lie inside lineData.items; the label is the item's label and detail
            // joined by one space.
            val data = lineData.items[index] as UsageData
            return "${data.label} ${data.detail}"
        }
    }

    class RecommendationChartAccessor : ChartDataAccessor() {

        override fun getPosition(item: ChartDataItem): Int {
            return (item as UsageData).position
        }

        override fun getLabel(data: ChartDataItem): String {
            return (data as UsageData).label
        }

        override fun getYValue(scmChartData: ChartDataItem): Float {
            return scmChartData.getValue()
        }
    }

    class RankValueFormatter(val chartData: ChartDataGroup) : DefaultFormatter() {

        override fun formatAxisValue(value: Float, axis: AxisBase?): String {
            // Truncates toward zero, so 4.9f becomes "4" and -0.5f becomes "0".
            return value.toInt().toString()
        }

        override fun getAxisLabel(index: Int, formatter: XAxis?): String {
            // A null label becomes the text "null" here, whereas RankChartAccessor.getLabel throws
            // on it.
            return (chartData.items[index] as RankData).label.toString()
        }
    }

    fun getCachedView(id: Int): View? {
        // Only hits are stored, so an id not found is looked up again on each call.
        if (viewCache[id] == null) {
            view?.let {
                // This return leaves getCachedView itself because let is inline. When the fragment
                // has no view, the block is skipped and the cache lookup gives null.
                val view = it.findViewById<View>(id) ?: return null
                viewCache[id] = view
            }
        }
        return viewCache[id]
    }
    companion object {

        const val DEFAULT_POSITION = 0
    }
}
