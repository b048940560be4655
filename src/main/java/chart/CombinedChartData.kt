/*
 * Builds one bar series per visible group of a ChartDataSet, with bar position n in every series
 * taken from the n-th item of its group. The axis side and the value formatter set here are
 * written into the shared fields of ChartDataBuilder, which setDataSets then applies to each
 * series.
 */
package chart

import chartdata.ChartDataAccessor
import chartdata.ChartDataSet
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

/**
 * Bars side by side: each visible group of the data set is one series, and the n-th items of the
 * groups share bar position n.
 */
class CombinedChartData(chartValues: ChartDataSet, formatter: ChartDataAccessor) : ChartDataBuilder(chartValues, formatter) {
    var drawBarShadow = false
    var groupSpace = 0.3f
    var barSpace = 0.1f
    var barWidth = 0.6f
    private var settings: Any? = null

    /**
     * Another name for the builder's axisDependency, so reading or setting it changes the side
     * every series is bound to in setDataSets.
     */
    var axisPosition: YAxis.AxisDependency
        get() = axisDependency
        @JvmName("assignAxisPosition")
        set(value) {
            axisDependency = value
        }

    fun setAxisPosition(position: YAxis.AxisDependency) {
        axisDependency = position
    }

    fun setFormatter(formatter: DefaultFormatter) {
        valueLabelFormatter = formatter
    }

    /**
     * Sets the same field as setFormatter.
     */
    fun setValueFormatter(formatter: DefaultFormatter) {
        valueLabelFormatter = formatter
    }

    fun setBarSpacing(groupSpace: Float, barSpace: Float, barWidth: Float) {
        this.groupSpace = groupSpace
        this.barSpace = barSpace
        this.barWidth = barWidth
    }

    fun setBarChartStyle(groupSpace: Float, barSpace: Float, barWidth: Float) = setBarSpacing(groupSpace, barSpace, barWidth)

    fun setSettings(settings: Any?) {
        this.settings = settings
    }

    override fun buildDataSets(): List<BarDataSet> {
        // Hidden groups are dropped before anything is built, so they neither get a series nor add
        // items to any bar's marker data.
        val groups = chartValues.groups.filter { it.visible }
        return groups.map { group ->
            val bars = ArrayList<BarEntry>()
            val colors = ArrayList<Int>()
            group.items.forEachIndexed { position, item ->
                val atPosition = groups.mapNotNull { it.items.getOrNull(position) }
                bars.add(BarEntry(position.toFloat(), formatter.getBarValue(item), graphData(atPosition, position)))
                colors.add(formatter.getBarColor(item))
            }
            BarDataSet(bars, group.label).apply { if (colors.isNotEmpty()) setColors(colors) }
        }
    }
}
