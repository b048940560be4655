package app.billing.paymentlocation

import app.observers2.BaseFragment
import app.observers2.ToolbarConfig
import app.observers2.ToolbarItem

/** A toolbar with the back arrow, the title and the given items at the right. */
fun BaseFragment.buildBillingToolbar(title: String, items: ArrayList<ToolbarItem>): ToolbarConfig =
    createToolbarConfig(title, null, null, false).also {
        it.showRightIcons = items.isNotEmpty()
        it.rightIcons.addAll(items)
    }

/** A label text, read without checking the connection first. */
fun BaseFragment.getStringWithoutConnectionCheck(resId: Int): String = getLabel(resId)
