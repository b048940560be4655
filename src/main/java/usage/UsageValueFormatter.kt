package usage

import com.github.mikephil.charting.formatter.ValueFormatter
import app.utils.formatAmount
import model.UsageUnitType

/** The usage chart's values: dollars while cost is shown, else the amount of usage. */
class UsageValueFormatter(private val fragment: UsageFragment) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        if (fragment.getUsageSettings().unitType == UsageUnitType.COST) "$" + value.toDouble().formatAmount()
        else value.toDouble().formatAmount()
}
