/*
 * Each row is a horizontal line with a check box and a title. Binding copies the item's selected
 * and disabled flags onto the row and check box and attaches a click handler. SwitchClickListener
 * does the toggle, and the whole list is then pushed to the view model of the selection screen.
 */
package app.registration.selection

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.payment.ui.SwitchClickListener
import app.registration.model.RegistrationItem
import viewmodel.RegistrationViewModel

/**
 * The accounts offered for linking, each with a check box. A tap flips the account's selection
 * (disabled ones stay as they are) and publishes the list on the selection screen's view model,
 * which rebuilds the selected accounts.
 */
class ItemAdapter(private val context: Context, private val items: ArrayList<RegistrationItem>) :
    RecyclerView.Adapter<RegistrationSelectionViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegistrationSelectionViewHolder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.HORIZONTAL
        row.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val checkBox = CheckBox(parent.context)
        // The check box ignores taps, so the row's click is the only path that changes the
        // selection. The box only mirrors item.selected when the row is bound.
        checkBox.isClickable = false
        val title = TextView(parent.context)
        row.addView(checkBox)
        row.addView(title)
        return RegistrationSelectionViewHolder(row, checkBox, title)
    }

    override fun onBindViewHolder(holder: RegistrationSelectionViewHolder, position: Int) {
        val item = items[position]
        // For example, partner name "North" and id "42" give "North" above "42", and an empty
        // partner name shows just "42".
        holder.title.text = if (item.agencyPartnerName.isNullOrEmpty()) item.id else "${item.agencyPartnerName}\n${item.id}"
        holder.itemView.isSelected = item.selected
        holder.itemView.isEnabled = !item.disabled
        holder.checkBox?.isChecked = item.selected
        holder.itemView.setOnClickListener {
            SwitchClickListener(item, holder, 2).onClick(it)
            publishSelection()
        }
    }

    private fun publishSelection() {
        // Publishing does nothing when the context is not a FragmentActivity or when no
        // NiItemSelectionFragment is among the activity's fragments. The view model is scoped to
        // that fragment.
        val activity = context as? FragmentActivity ?: return
        val screen = activity.supportFragmentManager.fragments.firstOrNull { it is NiItemSelectionFragment } ?: return
        ViewModelProvider(screen)[RegistrationViewModel::class.java].selectionItems.value = items
    }
}
