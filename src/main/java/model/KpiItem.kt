package model

/** A usage KPI card: its title, the month's reading and the unit it is shown in. */
class KpiItem(val title: String, val reading: UsageData.UsageReading, val unit: String)
