/*
 * Turns one ChartDataGroup into a single BarDataSet and adds it to a BarData, putting item i at x
 * = i with the accessor's value and colour. The set's label, value display, axis side and
 * formatter are applied before the set is added.
 */
package chartconfig

import chart.DefaultFormatter
import chartdata.ChartDataAccessor
import chartdata.ChartDataGroup
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * One bar series made from a group: one bar per item, valued and coloured by the accessor.
 */
class ChartAxisConfig(val group: ChartDataGroup, val accessor: ChartDataAccessor) {
    var valueFormatter: DefaultFormatter? = null
    var showValues = true
    var axisDependency: YAxis.AxisDependency = YAxis.AxisDependency.LEFT
    var barWidth = 0.85f

    fun addTo(barData: BarData) {
        val bars = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        group.items.forEachIndexed { position, item ->
            bars.add(BarEntry(position.toFloat(), accessor.getBarValue(item), item))
            colors.add(accessor.getBarColor(item))
        }
        val set = BarDataSet(bars, group.label)
        // An empty group leaves the set's default colours.
        if (colors.isNotEmpty()) set.setColors(colors)
        set.setDrawValues(showValues)
        set.setAxisDependency(axisDependency)
        valueFormatter?.let { set.setValueFormatter(it) }
        barData.addDataSet(set)
        // The width belongs to the BarData, so it applies to every set in it, including sets added
        // earlier.
        barData.barWidth = barWidth
    }
}
