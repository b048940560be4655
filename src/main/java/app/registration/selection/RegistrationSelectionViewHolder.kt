package app.registration.selection

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A row of the account selection: a check box and the account's name and number. */
class RegistrationSelectionViewHolder(
    itemView: View,
    @JvmField val checkBox: CheckBox?,
    @JvmField val title: TextView
) : RecyclerView.ViewHolder(itemView)
