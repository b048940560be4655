package model

import chartdata.ChartDataItem

/** A month of the usage snapshot chart: its reading, month label and date; the value follows [unitType]. */
class UsageSnapshotItem(
    val reading: UsageData.UsageReading,
    label: String,
    val date: String,
    val unitType: UsageUnitType
) : ChartDataItem() {
    init {
        this.label = label
        this.value = (if (unitType == UsageUnitType.COST) reading.cost else reading.usage).toFloat()
    }
}
