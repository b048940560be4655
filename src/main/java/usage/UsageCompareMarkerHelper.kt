/*
 * Fills a chart marker from the first UsageCompareItem in the graph data. The item's label goes to
 * the date text, and its current and previous values go, one per line, to the value text. In cost
 * mode both values are shown as dollar amounts. In any other mode both are shown as usage followed
 * by the unit.
 */
package usage

import android.widget.TextView
import chart.GraphData
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.pelnelio.columbia.R
import app.utils.formatAmount
import model.UsageCompareItem
import model.UsageUnitType

/** The marker of a tapped comparison bar: the month, with this year's and last year's values. */
class UsageCompareMarkerHelper(private val unit: String) : android.support.v4.media.BaseModule() {
    override fun z(data: GraphData, entry: Entry, highlight: Highlight, markerView: MarkerView) {
        // This uses the first comparison item, not the tapped entry. When there is no such item,
        // the marker keeps its old text.
        val item = data.items.filterIsInstance<UsageCompareItem>().firstOrNull() ?: return
        val format = { value: Double ->
            if (item.unitType == UsageUnitType.COST) "$" + value.formatAmount() else value.formatAmount() + " " + unit
        }
        val current = if (item.unitType == UsageUnitType.COST) item.current.cost else item.current.usage
        val previous = if (item.unitType == UsageUnitType.COST) item.previous.cost else item.previous.usage
        markerView.findViewById<TextView>(R.id.tvDate)?.text = item.label
        markerView.findViewById<TextView>(R.id.tvValue)?.text =
            String.format("Current: %s\nPrevious: %s", format(current), format(previous))
    }
}
