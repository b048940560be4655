/*
 * Builds a chip group from the FilterItem list passed in the fragment arguments, with one
 * checkable chip per item. Each chip carries its item as a tag, and all chips share one check
 * listener. The group is kept in chipGroup and is also returned as the fragment's view.
 */
package filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.billing4.MultiCheckChangeDispatcher
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import filtermodel.FilterItem

/** Shows the filter items as chips; checking the "select all" chip (type 0) checks every other. */
class FilterFragment : Fragment() {
    var items: ArrayList<FilterItem> = ArrayList()
    var chipGroup: ChipGroup? = null
    /**
     * One dispatcher is created on first access and then shared by every chip.
     */
    val chipListener: Lazy<CompoundButton.OnCheckedChangeListener> = lazy { MultiCheckChangeDispatcher(this, 2) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        (arguments?.getSerializable(ARG_ITEMS) as? ArrayList<FilterItem>)?.let { items = it }
        val group = ChipGroup(inflater.context)
        for (item in items) {
            val chip = Chip(inflater.context)
            chip.text = item.title
            chip.isCheckable = true
            // This is set before the listener is attached, so setting up the starting state does
            // not fire it.
            chip.isChecked = item.checked
            // The tag lets the shared listener find the item behind whichever chip changed.
            chip.tag = item
            chip.setOnCheckedChangeListener(chipListener.value)
            group.addView(chip)
        }
        chipGroup = group
        return group
    }

    companion object {
        const val ARG_ITEMS = "filter_items"
    }
}
