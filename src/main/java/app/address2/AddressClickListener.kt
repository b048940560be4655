package app.address2

import android.view.View

/** A tap on an address row makes it the only chosen one. */
class AddressClickListener(private val adapter: AddressAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.addressList.forEachIndexed { index, item -> item.isSelected = index == position }
        adapter.notifyDataSetChanged()
    }
}
