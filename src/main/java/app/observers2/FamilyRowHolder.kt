/*
 * Turns each entry of a config's right icon list into a tappable icon view appended to
 * llRightIcon. The state lives on the ToolbarItem objects, not on the views: a toggle tap flips
 * item.isSelected and redraws from it, so building again from the same config shows the toggled
 * icon. A search tap hides rlToolbarComponent, shows the search component and installs the cancel
 * handler that reverses this. After the view change, every tap runs the item's own action.
 */
package app.observers2

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnelio.scm.application.widget.IconTextView

/**
 * Builds the right part of a screen's toolbar from [ToolbarConfig.rightIcons]: one icon per
 * [ToolbarItem]. A tap runs the item's action; a toggle item swaps to its other icon; a search
 * item swaps the toolbar for the search field, whose cancel icon swaps it back.
 */
class FamilyRowHolder {

    companion object {

        fun addRightIcons(
            activity: Activity,
            llRightIcon: LinearLayout,
            rlToolbarComponent: View,
            rlToolbarSearchComponent: View,
            tvSearchCancelIcon: TextView,
            txtAutoComplete: AutoCompleteTextView,
            config: ToolbarConfig
        ) {
            for (entry in config.rightIcons) {
                // rightIcons is a list of Object, so any entry that is not a ToolbarItem, null
                // included, is skipped without a view.
                val item = entry as? ToolbarItem ?: continue
                val iconView = IconTextView(activity)
                iconView.gravity = Gravity.CENTER
                iconView.setTextColor(config.textColor)
                // 8 dp of horizontal padding in pixels, truncated: at density 2.0 this is 16 px,
                // at 1.5 it is 12 px.
                val padding = (8 * activity.resources.displayMetrics.density).toInt()
                iconView.setPadding(padding, 0, padding, 0)
                // The first draw already honours isSelected, so an item selected before the build
                // starts with its toggle glyph.
                showItem(iconView, item)
                iconView.setOnClickListener {
                    // Search is tested first, so a search item that also has a toggleIcon never
                    // toggles.
                    if (item.isSearch) {
                        rlToolbarComponent.visibility = View.GONE
                        rlToolbarSearchComponent.visibility = View.VISIBLE
                        txtAutoComplete.hint = item.hint
                        txtAutoComplete.requestFocus()
                        // Set again on every search tap, replacing the earlier listener. It clears
                        // the query and hides the keyboard before swapping the views back.
                        tvSearchCancelIcon.setOnClickListener {
                            txtAutoComplete.setText("")
                            hideKeyboard(activity, txtAutoComplete)
                            rlToolbarSearchComponent.visibility = View.GONE
                            rlToolbarComponent.visibility = View.VISIBLE
                        }
                    } else if (item.toggleIcon != null) {
                        // Flipped before the redraw and before the action below, so both see the
                        // new selection.
                        item.isSelected = !item.isSelected
                        showItem(iconView, item)
                    }
                    // Runs for every item kind, after the view change. A null action leaves the
                    // tap with only its visual effect.
                    item.onClickInvoked?.invoke()
                }
                // Icons wrap their width and fill the bar's height, laid out in list order.
                llRightIcon.addView(
                    iconView,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                )
            }
        }

        /** Shows the item's icon and description, the toggle ones while it is selected. */
        private fun showItem(iconView: TextView, item: ToolbarItem) {
            // Selection alone is not enough: without a toggleIcon a selected item keeps its normal
            // icon and text.
            val toggled = item.isSelected && item.toggleIcon != null
            iconView.text = if (toggled) item.toggleIcon else item.icon
            iconView.contentDescription = if (toggled) item.toggleText else item.text
            val size = if (toggled) item.toggleIconFontSize else item.iconFontSize
            // A size of 0, the default, keeps the view's current text size. Otherwise the number
            // is in sp, so 24 gives 24 sp.
            if (size > 0) {
                iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            }
        }

        private fun hideKeyboard(activity: Activity, view: View) {
            // If the service is unavailable the cast yields null and the keyboard is left as it
            // is.
            val manager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
