package chart

import chartdata.ChartDataAccessor
import chartdata.ChartDataSet
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * A single bar series: each group of the data set is one bar position, drawn from its first item.
 */
class BarChartData(chartValues: ChartDataSet, formatter: ChartDataAccessor) : ChartDataBuilder(chartValues, formatter) {
    var width = 0.85f

    fun barWidth(width: Float) {
        this.width = width
    }

    override fun buildDataSets(): List<BarDataSet> {
        val bars = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        chartValues.dataGroups.forEachIndexed { position, group ->
            val item = group.items.firstOrNull() ?: return@forEachIndexed
            bars.add(BarEntry(position.toFloat(), formatter.getBarValue(item), graphData(group.items, position)))
            colors.add(formatter.getBarColor(item))
        }
        return listOf(BarDataSet(bars, "").apply { if (colors.isNotEmpty()) setColors(colors) })
    }
}
