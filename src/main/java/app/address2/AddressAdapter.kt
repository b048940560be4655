/*
 * Shows service addresses as selectable rows in a RecyclerView, each with a radio button, a
 * formatted title and a card container. Every item's account must be a ServiceAddress. Binding
 * takes the radio state, text color and background from the item's isSelected flag, and reports
 * the position of a selected row to the optional PositionCallback. Row taps go to an
 * AddressClickListener that is given this adapter and the row's position.
 */
package app.address2

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.PositionCallback
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMRadioButton
import app.billing2.AccountFormData.ServiceAddress
import address.AddressItem
import utils.LinkUtils

class AddressAdapter(
    var context: Context,
    var addressList: ArrayList<AddressItem>,
    val selectionListener: PositionCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once from the constructor context and reused by every onCreateViewHolder call.
     */
    var mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Both backgrounds are built once and the same instances are shared by every row that uses
     * them; only the unselected one needs the context.
     */
    val selectedBackground = LinkUtils.getSelectedBackground()
    val unselectedBackground = LinkUtils.getUnselectedBackground(context)

    override fun getItemCount(): Int = addressList.size

    override fun onBindViewHolder(holderBase: RecyclerView.ViewHolder, position: Int) {

        ((holderBase as BaseViewHolder) as AddressViewHolder).apply {

            val item = addressList[position]
            // A non-ServiceAddress account makes this cast throw ClassCastException.
            val account = item.account as ServiceAddress

            titleView?.text = account.getFormattedAddress()
            subtitleView?.visibility = View.GONE

            // Cleared first so that each branch below sets the background from a clean state.
            container?.background = null

            // Reflects the item's flag only; tapping the radio here does not change isSelected.
            radioButton?.isChecked = item.isSelected

            if (item.isSelected) {

                titleView?.setTextColor(
                    ContextCompat.getColor(
                        GlobalAccess.getGlobalAppContext(), R.color.white
                    )
                )
                container?.background = selectedBackground

                // Fires on every bind of a selected row, so scrolling it back into view or a full
                // data refresh reports the same position again.
                selectionListener?.onPositionSelected(position)

            } else {
                titleView?.let {
                    // Resolve the secondary text color from the theme, white if it is not a color
                    val typedValue = TypedValue()
                    // Passing true follows theme references through to the final value, so the
                    // type check below sees the resolved color.
                    context.theme.resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
                    val type = typedValue.type
                    it.setTextColor(
                        if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else Color.WHITE
                    )
                }

                container?.background = unselectedBackground
            }

            // A new listener is created on each bind and keeps the position the row was bound at.
            container?.setOnClickListener(AddressClickListener(
                this@AddressAdapter, position
            ))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = mInflater.inflate(R.layout.report_outage_service_address_cell, parent, false)

        return AddressViewHolder(view)
    }

    /**
     * Views are looked up once per holder; an id missing from the layout leaves its field null,
     * and the bind code skips it through safe calls.
     */
    open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: SCMRadioButton? = view.findViewById(R.id.rbOption)
        val titleView: TextView? = view.findViewById(R.id.tvTitle)
        val subtitleView: TextView? = view.findViewById(R.id.tvSubTitle)
        val container: CardView? = view.findViewById(R.id.itemContainer)
    }

    /**
     * Inner, so each holder keeps a reference to its adapter.
     */
    inner class AddressViewHolder(view: View) : BaseViewHolder(view)
}
