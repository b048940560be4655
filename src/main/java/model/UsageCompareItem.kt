package model

import android.graphics.Color
import chartdata.ChartDataItem

/**
 * A bar of the usage comparison: this year's (isCurrent) or last year's reading of one month, in
 * the series [seriesName], labelled with the month; the value follows [unitType].
 */
class UsageCompareItem(
    val current: UsageData.UsageReading,
    val previous: UsageData.UsageReading,
    val isCurrent: Boolean,
    seriesName: String,
    label: String,
    val description: String,
    val unitType: UsageUnitType
) : ChartDataItem() {
    init {
        this.seriesName = seriesName
        this.label = label
        val reading = if (isCurrent) current else previous
        this.value = (if (unitType == UsageUnitType.COST) reading.cost else reading.usage).toFloat()
        // the same colours as the comparison legend: this year solid, last year lighter
        this.barColor = if (isCurrent) Color.parseColor("#0077DA") else Color.parseColor("#BF0077DA")
    }
}
