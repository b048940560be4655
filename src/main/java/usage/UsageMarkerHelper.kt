/*
 * Fills a chart marker from the first item of the graph data when that item is a
 * UsageSnapshotItem. Its label goes to the date text. The value text shows either its cost with a
 * dollar sign or its usage followed by the unit.
 */
package usage

import android.widget.TextView
import chart.GraphData
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.pelnelio.columbia.R
import app.utils.formatAmount
import model.UsageSnapshotItem
import model.UsageUnitType

/** The marker of a tapped usage bar: its month, and its usage in [unit] or its cost. */
class UsageMarkerHelper(private val unit: String) : android.support.v4.media.BaseModule() {
    override fun z(data: GraphData, entry: Entry, highlight: Highlight, markerView: MarkerView) {
        // When the list is empty or its first item is of another type, the marker keeps its old
        // text.
        val item = data.items.firstOrNull() as? UsageSnapshotItem ?: return
        markerView.findViewById<TextView>(R.id.tvDate)?.text = item.label
        markerView.findViewById<TextView>(R.id.tvValue)?.text = if (item.unitType == UsageUnitType.COST) {
            "$" + item.reading.cost.formatAmount()
        } else {
            item.reading.usage.formatAmount() + " " + unit
        }
    }
}
