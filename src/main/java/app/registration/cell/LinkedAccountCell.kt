/*
 * Claims list positions holding a LinkedItem and draws each one as a full-width TextView built in
 * code. The text is the nickname above the id, or the id alone when there is no nickname.
 */
package app.registration.cell

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.AdapterDelegate
import adapter.ModuleItem
import app.registration.model.RegistrationItem

/** A row of the accounts already linked to the sign-in: nickname and account number. */
class LinkedAccountCell : AdapterDelegate<List<ModuleItem>>() {

    sealed class CellData : ModuleItem {
        class LinkedItem(@JvmField val item: RegistrationItem) : CellData()
    }

    private class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun isForViewType(items: List<ModuleItem>, position: Int) = items[position] is CellData.LinkedItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return Holder(text)
    }

    override fun onBindViewHolder(items: List<ModuleItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // The cast holds because isForViewType accepts only LinkedItem. For example, nickname
        // "Home" and id "42" give the two lines "Home" and "42", while a null or empty nickname
        // shows just "42".
        val item = (items[position] as CellData.LinkedItem).item
        (holder as Holder).text.text = if (item.nickName.isNullOrEmpty()) item.id else "${item.nickName}\n${item.id}"
    }
}
