package chart

import chartdata.ChartDataAccessor
import chartdata.ChartDataItem
import chartdata.ChartDataSet
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * Turns a ChartDataSet into the bar series of a chart: the accessor reads each item's value and
 * colour, and every bar carries the GraphData of its position for the marker.
 */
abstract class ChartDataBuilder(val chartValues: ChartDataSet, val formatter: ChartDataAccessor) {
    var xLabelFormatter: DefaultFormatter? = null
    var valueLabelFormatter: DefaultFormatter? = null
    var isGridLine = false
    var axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.LEFT
    @set:JvmName("assignDrawValues")
    var drawValues = false
    /** Points (for example weather days) attached to the bar positions, by index. */
    val entries = ArrayList<Any>()

    fun setDrawValues(drawValues: Boolean) {
        this.drawValues = drawValues
    }

    /** Adds the bar series of [chartValues] to barData. */
    fun setDataSets(barData: BarData) {
        for (set in buildDataSets()) {
            set.setAxisDependency(axisDependency)
            set.setDrawValues(drawValues)
            valueLabelFormatter?.let { set.setValueFormatter(it) }
            barData.addDataSet(set)
        }
    }

    protected abstract fun buildDataSets(): List<BarDataSet>

    protected fun graphData(items: List<ChartDataItem>, position: Int): GraphData {
        return GraphData().apply {
            this.items = ArrayList(items)
            point = entries.getOrNull(position)
        }
    }
}
