/*
 * Builds each KPI card in code as a vertical, centred LinearLayout holding title, usage and cost
 * TextViews, at a fixed width with wrapped height. onCreateViewHolder makes the views once per
 * holder and keeps them in KpiHolder, so onBindViewHolder only sets the texts from the item at
 * that position.
 */
package usage

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.formatAmount
import model.KpiItem

/** The usage KPI cards (title, the month's usage and its cost), each [cardWidth] pixels wide. */
class KpiAdapter(private val items: List<KpiItem>, private val cardWidth: Int) :
    RecyclerView.Adapter<KpiAdapter.KpiHolder>() {

    class KpiHolder(val card: LinearLayout, val title: TextView, val value: TextView, val cost: TextView) :
        RecyclerView.ViewHolder(card)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KpiHolder {
        val context = parent.context
        val card = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // RecyclerView.LayoutParams is used because the card is a direct child of the
            // RecyclerView; its width is the cardWidth given to the constructor.
            layoutParams = RecyclerView.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val title = TextView(context)
        val value = TextView(context)
        val cost = TextView(context)
        card.addView(title)
        card.addView(value)
        card.addView(cost)
        return KpiHolder(card, title, value, cost)
    }

    override fun onBindViewHolder(holder: KpiHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.value.text = String.format("%s %s", item.reading.usage.formatAmount(), item.unit)
        // The dollar sign is literal text in the format string, written before the formatted cost.
        holder.cost.text = String.format("$%s", item.reading.cost.formatAmount())
    }

    override fun getItemCount(): Int = items.size
}
