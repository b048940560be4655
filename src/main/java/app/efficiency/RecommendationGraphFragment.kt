/*
 * Builds a combined bar chart that compares, month by month, the user's consumption with two
 * neighbour series taken from a NeighbourReport passed in the fragment arguments. onViewCreated
 * fills the month-name map, writes the period label, turns each month of the report into three
 * GraphEntry items, groups them by the key UsageDataAccessor returns, and hands the resulting
 * ChartDataSet to a chart config builder. CcfValueFormatter labels values and x positions from
 * that same data set, and ConsumedMarkerView adjusts the marker layout shown on a tap. The views
 * are found through requireView on every access, so this work must run while the view exists.
 */
package app.efficiency

import android.os.Bundle
import android.support.v4.media.BaseModule
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.accountinfo.AppUtils
import app.observer.FragmentCommitHelper
import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import chartdata.ChartLegend
import chartdata.ChartSettings
import com.github.mikephil.charting.highlight.Highlight
import chartdata.ChartDataAccessor
import chartdata.ChartDataGroup
import chartdata.ChartDataItem
import chartdata.ChartDataSet
import chart.ChartMarkerView
import chart.CombinedChartData
import chart.DefaultFormatter
import chart.GraphData
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import energysaving.GraphEntry
import energysaving.NeighbourReport
import fonts.FontProvider
import android.widget.TextView
import com.github.mikephil.charting.charts.CombinedChart

/**
 * Shows the monthly consumption comparison graph of a recommendation.
 */
class RecommendationGraphFragment : BaseFragment() {
    /**
     * Shared by the grouping loop and CombinedChartData, so groups are built and read with the
     * same key, value and colour rules.
     */
    private val dataKeyAccessor = UsageDataAccessor()
    private var recommendationData: NeighbourReport? = null
    /**
     * Maps month numbers 1 to 12 to localized labels; a month outside that range gives null, which
     * the lookups in the entry loop turn into an exception.
     */
    private var monthNames = HashMap<Int, String>()
    private var showConsumed = true
    /**
     * Both getters search the view tree on each access, and requireView throws if called before
     * onCreateView or after the view is destroyed.
     */
    private val textDate: TextView get() = requireView().findViewById(R.id.textDate)
    private val chart: CombinedChart get() = requireView().findViewById(R.id.chart)
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.recommendation_graph, container, false)
    }
    
    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    override fun releaseResources() {

    }

    override fun onFilterReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        monthNames[1] = getLabelText(R.string.ML_JAN)
        monthNames[2] = getLabelText(R.string.ML_FEB)
        monthNames[3] = getLabelText(R.string.ML_MAR)
        monthNames[4] = getLabelText(R.string.ML_APR)
        monthNames[5] = getLabelText(R.string.ML_MAY)
        monthNames[6] = getLabelText(R.string.ML_JUN)
        monthNames[7] = getLabelText(R.string.ML_JUL)
        monthNames[8] = getLabelText(R.string.ML_AUG)
        monthNames[9] = getLabelText(R.string.ML_SEPT)
        monthNames[10] = getLabelText(R.string.ML_OCT)
        monthNames[11] = getLabelText(R.string.ML_NOV)
        monthNames[12] = getLabelText(R.string.ML_DEC)
        // The "data" argument must hold a NeighbourReport; if it is absent, the cast of null to a
        // non-null type throws.
        recommendationData = arguments?.getSerializable("data") as NeighbourReport
        val chartContainer = textDate
        // With an empty details list the label is left ending in ": From " with nothing after it.
        var date = getLabelText(R.string.ML_Usage_Lbl_Period) +": From "
        // The period is added only when the details list is non-empty. It runs from its last
        // element to its first, so the last holds the earliest month.
        if (recommendationData!!.yourConsumedDetails.isNotEmpty()) {
            date+=monthNames[recommendationData!!.yourConsumedDetails[recommendationData!!.yourConsumedDetails.size - 1].month.toInt()]+" "+recommendationData!!.yourConsumedDetails[recommendationData!!.yourConsumedDetails.size - 1].year
            date+=" To "+monthNames[recommendationData!!.yourConsumedDetails[0].month.toInt()]+" "+recommendationData!!.yourConsumedDetails[0].year
        }
        chartContainer.text = date
        // Defaults to true when the arguments or the flag are missing, so power values are charted
        // unless told otherwise.
        val isPower = arguments?.getBoolean("isPower")?:true
        val entries = arrayListOf<ChartDataItem>()
        recommendationData?.yourConsumedDetails?.let {
            if (it.isEmpty()) {
                return@let
            }
            // The details are read from the last one back to the first.
            for(i in it.indices) {
                // Reverses the index: for a list of 12, i = 0 reads element 11 and i = 11 reads
                // element 0, so entries are added from the earliest month onward.
                val item = it[it.size - 1 - i]
                val entry = GraphEntry(item, if(isPower) item.power else item.ccf, item.cost, monthNames[item.month.toInt()]!!, "${monthNames[item.month.toInt()]!!} ${item.year}", isPower)
                entry.color = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor)
                entries.add(entry)

                // The neighbour lists are read at the same index as the user's list, so each must
                // be non-null and at least as long, or this throws.
                val efficientItem = recommendationData?.neighboursConsumedDetails!![it.size - 1 - i]
                // Labels reuse the user's month and year, so all three entries of one month carry
                // the same label text.
                val item1 = GraphEntry(efficientItem, if(isPower) efficientItem.power else efficientItem.ccf, efficientItem.cost, monthNames[item.month.toInt()]!!, "${monthNames[item.month.toInt()]!!} ${item.year}", isPower)
                item1.color = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.icon_color_green)
                entries.add(item1)

                val allItem = recommendationData?.allNeighboursConsumedDetails!![it.size - 1 - i]
                val item2 = GraphEntry(allItem, if(isPower) allItem.power else allItem.ccf, allItem.cost, monthNames[item.month.toInt()]!!, "${monthNames[item.month.toInt()]!!} ${it[it.size - 1 - i].year}", isPower)
                // Colour from the theme attribute, -1 when it does not hold a colour.
                val itemColor = TypedValue()
                chart.context.theme.resolveAttribute(R.attr.endIconFontResColor, itemColor, true)
                item2.color = if (itemColor.type >= TypedValue.TYPE_FIRST_COLOR_INT && itemColor.type <= TypedValue.TYPE_LAST_COLOR_INT) itemColor.data else -1
                entries.add(item2)

            }

        }
        val settings = ChartSettings()
        // Entries with the same key land in one group, and keys keeps their first-seen order; if
        // the three entries of each month share a key, a 12-month report yields 12 groups of three
        // items in month order.
        val dict = HashMap<String, ChartDataGroup>(entries.size)
        val keys = ArrayList<String>(entries.size)
        val allOrders = ArrayList<ChartDataGroup>(entries.size)

        val data = ChartDataSet(allOrders)
        for (order in entries) {
            val dateKey = dataKeyAccessor.getKey(order)
            val group = dict[dateKey] ?: ChartDataGroup(arrayListOf())

            if (!keys.contains(dateKey)) {
                keys.add(dateKey)
            }

            group.items.add(order)
            group.key = dateKey
            dict[dateKey] = group
        }

        for (key in keys) {
            // Every key in keys was stored in dict by the loop above, so this lookup is never
            // null.
            val group = dict[key]!!
            data.addGroup(group)
        }

        val cData = CombinedChartData(data, dataKeyAccessor)

        cData.setValueFormatter(CcfValueFormatter(data))
        cData.setDrawValues(false)
        cData.axisPosition = YAxis.AxisDependency.RIGHT
        cData.setBarSpacing(0.3f,0.1f,0.6f)
        cData.setSettings(settings)

        val scmLegend = ChartLegend()
        scmLegend.settings = settings
        scmLegend.layout()
        val formatter = CcfValueFormatter(data)
        // The arguments are the left, top, right and bottom offsets, so only the bottom gets 10
        // extra units of room.
        chart.setExtraOffsets(0f, 0f, 0f, 10f)


        if (chart != null) {
            // All styling calls below only configure the builder; nothing is applied to the chart
            // until load() runs last.
            val builder = AppUtils.createCombinedConfig(chart, chart, null, false, true, false)
            builder.setAxisVisibility(true, true, false)
            builder.setGridVisibility(true, true, false)
            builder.setLegend(scmLegend)
            builder.setMarkerListener(formatter, false)
            builder.setValueFormatter(formatter)
            builder.setMarkerView(
                ChartMarkerView(
                    chart.context,
                    R.layout.layout_usage_markerview,
                    chart,
                    ConsumedMarkerView()
                )
            )
            val axisTextColor = TypedValue()
            chart.context.theme.resolveAttribute(R.attr.scmTextColorTertiary, axisTextColor, true)
            // Same colour check as for the neighbour entries: a non-colour theme value falls back
            // to -1.
            builder.setAxisTextColor(if (axisTextColor.type >= TypedValue.TYPE_FIRST_COLOR_INT && axisTextColor.type <= TypedValue.TYPE_LAST_COLOR_INT) axisTextColor.data else -1)
            builder.setAxisTypeface(
                FragmentCommitHelper.createTypeface(
                    chart,
                    "chart.context",
                    FontProvider.Roboto,
                    12
                )
            )
            val legendTextColor = TypedValue()
            chart.context.theme.resolveAttribute(R.attr.scmTextColorTertiary, legendTextColor, true)
            builder.setLegendTextColor(if (legendTextColor.type >= TypedValue.TYPE_FIRST_COLOR_INT && legendTextColor.type <= TypedValue.TYPE_LAST_COLOR_INT) legendTextColor.data else -1)
            builder.setLegendTypeface(
                FragmentCommitHelper.createTypeface(
                    chart,
                    "chart.context",
                    FontProvider.Roboto,
                    12
                )
            )
            val gridColor = TypedValue()
            chart.context.theme.resolveAttribute(R.attr.scmTilTextColor, gridColor, true)
            builder.setGridColor(if (gridColor.type >= TypedValue.TYPE_FIRST_COLOR_INT && gridColor.type <= TypedValue.TYPE_LAST_COLOR_INT) gridColor.data else -1)
            builder.setValueTypeface(FontProvider.Roboto.typeface())
            builder.setBarSpacing(3.0f)
            builder.setBarWidth(3f)
            builder.setAxisTextSize(12f)
            builder.setLegendTextSize(12f)
            builder.setLabelSpacing(1.11f)
            // The animation length is in milliseconds, so the bars take 1.5 seconds to draw in.
            builder.animate(1500)
            builder.load()
        }
    }
    private inner class ConsumedMarkerView : BaseModule() {
        override fun z(scmGraphData: GraphData, meta: Entry, position: Highlight, host: MarkerView) {
        scmGraphData.items?.let { items ->
            for(item in items){
                when(item) {
                    is GraphEntry -> if(showConsumed) item.caption else item.caption
                }
            }

            // Runs only when the graph data has items; with null items the consumed text view
            // keeps its current visibility.
            host.findViewById<View>(R.id.tvConsumed).visibility = View.GONE
        }
    }
    }
    /**
     * The value text is the float followed by " CCF", for example 12.5 gives "12.5 CCF".
     */
    class CcfValueFormatter constructor(val dataSet: ChartDataSet): DefaultFormatter() {
        override fun formatValue(value: Float, axis: AxisBase?): String {
            return "$value CCF"
        }

        override fun formatLabel(index: Int, formatter: XAxis?): String {
            // Reads the item at the x index from the first group only, so the index must be within
            // that group's size and the item must be a GraphEntry, or this throws.
            val res = dataSet.groups[0].items[index] as GraphEntry
            return "${res.txt} ${res.record.year}"
        }
    }
    private class UsageDataAccessor : ChartDataAccessor() {

        override fun getKey(o1: ChartDataItem): String {
            // Throws for any item that is not a GraphEntry or whose key is null.
            return (o1 as GraphEntry).key!!
        }

        override fun getValue(scmChartData: ChartDataItem): Float {
            return scmChartData.value
        }

        override fun getColor(item: ChartDataItem): Int {
            return (item as GraphEntry).color
        }
    }
}
