/*
 * Shows a dialog that lists selectable options in a two-column grid. A caller fills a
 * SelectionOptionDialogBuilder and calls show(). That stores the builder in the arguments, sets
 * the listener and the cancelable flag, and shows the dialog. onViewCreated reads the builder back
 * to build the toolbar, the description and the grid adapter. Tapping a cell hands the item and
 * the dialog to the listener, which decides what happens next. The option data lives in the
 * arguments bundle, while the listener lives only in a field.
 */
package app.velvevan

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.observers2.BaseDialogFragment
import app.observers2.ToolbarConfig
import compat.ColorResources
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import java.io.Serializable
import decoration.SpacingItemDecoration as GridItemDecoration
import utils.LinkUtils
import app.util.Preconditions

class SelectionOptionDialog : BaseDialogFragment() {
    private val rcvOptionList: RecyclerView get() = requireView().findViewById(R.id.rcvOptionList)
    private val txtDescription: TextView get() = requireView().findViewById(R.id.txtDescription)
    /**
     * Set from the arguments in onViewCreated. It stays null when there are no arguments or no
     * stored builder, and then the list gets no adapter.
     */
    private var optionData: SelectionOptionDialogBuilder? = null
    var listener: OptionSelectionListener? = null

    /**
     * The grid layout and the spacing decoration share this value, so the spacing matches the
     * number of columns.
     */
    private val spanCount = 2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.selection_option_dialog, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Only ACTION_DOWN is handled, so one back press dismisses once. When the dialog isn't
        // cancelable the handler returns false and normal key handling applies.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && isCancelable) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get data from arguments
        if (arguments != null) {
            // The cast relies on the stored value being a SelectionOptionDialogBuilder, which
            // show() puts under this key.
            optionData =
                if (arguments?.getSerializable(BUNDLE_DATA_KEY) != null) {
                    arguments!!.getSerializable(BUNDLE_DATA_KEY) as SelectionOptionDialogBuilder
                } else null
        }

        // Configuring toolbar
        val config = ToolbarConfig()
        // The left item's click dismisses the dialog. Its strings come from the application
        // context rather than the fragment context.
        config.setLeftItem(
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.scm_arrow_left),
            View.OnClickListener { dismiss() }, 1,
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back),
        )
        config.setTitle(optionData?.title ?: "")
        config.setSubtitle(optionData?.title ?: "")
        config.setElevation()
        // The toolbar is attached only when the fragment's context is an Activity.
        if (context is Activity) Preconditions.attachToolbar(context as Activity, config, view)

        // Configuring common list
        rcvOptionList.setHasFixedSize(true)
        rcvOptionList.layoutManager = GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false)
        rcvOptionList.itemAnimator = DefaultItemAnimator()
        // The dimension is read in pixels and truncated to an int, for example 10.5 becomes 10.
        val itemSpacing = GlobalAccess.getGlobalAppContext().resources.getDimension(R.dimen.margin_10dp).toInt()
        rcvOptionList.addItemDecoration(GridItemDecoration(spanCount, itemSpacing, false))
        if (optionData != null) {
            txtDescription.text = optionData!!.description

            // Null options become an empty list, so the grid shows no cells instead of failing.
            val optionListItem = optionData!!.options?: arrayListOf()
            context?.let { ctx ->
                val optionListAdapter = OptionAdapter(ctx, optionListItem)
                rcvOptionList.adapter = optionListAdapter
            }
        }
    }

    internal inner class OptionAdapter(context: Context, optionListItem: ArrayList<SelectionOptionItem>) :
        RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

        private var options: ArrayList<SelectionOptionItem> = optionListItem
        var inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getItemCount(): Int = options.size

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): OptionViewHolder {
            // With a null parent, the layout params declared on the cell's root are not applied.
            val convertView = inflater.inflate(R.layout.common_selection_cell, null)
            return OptionViewHolder(convertView)
        }

        override fun onBindViewHolder(viewHolder: OptionViewHolder, position: Int) {
            val item = options[position]
            viewHolder.titleView.text = item.title
            // Title color comes from the theme attribute, white if it isn't a color
            val typedValue = TypedValue()
            // This resolves the theme attribute on every bind. With resolveRefs true, a reference
            // to a color resource resolves to the color value.
            context!!.theme.resolveAttribute(R.attr.mailing_address_update_color, typedValue, true)
            viewHolder.titleView.setTextColor(
                if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
            )
            viewHolder.subtitleView.text = item.subtitle


            // The drawable is lazy, so each holder creates its selectable background once and
            // reuses it on every bind.
            viewHolder.itemView.background = viewHolder.backgroundDrawable.value
            viewHolder.itemView.setOnClickListener {
                // The dialog doesn't dismiss itself on a tap. The listener gets the dialog and can
                // dismiss it.
                listener?.onOptionSelected(item, this@SelectionOptionDialog)
            }
        }

        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            val titleView: TextView = view.findViewById(R.id.icModuleIcon)
            val subtitleView: TextView = view.findViewById(R.id.tvModuleName)
            val backgroundDrawable = lazy {
                LinkUtils.getSelectableBackground(view.context)
            }
        }
    }

    /**
     * onDismiss has a default body, so a lambda can implement this interface by supplying only
     * onOptionSelected.
     */
    fun interface OptionSelectionListener {
        fun onOptionSelected(item: SelectionOptionItem, dialog: DialogFragment)
        fun onDismiss(){}
    }

    /**
     * Items must be Serializable because they travel inside the builder in the arguments bundle.
     * The color defaults are computed when each item is built.
     */
    class SelectionOptionItem(
        val itemId: String,
        val title: String?,
        val titleColor: Int = with(LinkUtils) { "#0077DA".toColor() },
        val subtitle: String?,
        val subtitleColor: Int = ColorResources.getColor(GlobalAccess.getGlobalAppContext(), R.color.black)

    ) : Serializable

    class SelectionOptionDialogBuilder : Serializable {
        var title: String? = ""
        var description: String? = ""
        var options: ArrayList<SelectionOptionItem>? = null
        var cancelable: Boolean = true
        /**
         * Each call creates a new dialog with its own copy of the arguments. The builder's
         * cancelable flag controls both outside-touch cancel and the back key handling in
         * onResume.
         */
        fun show(manager: FragmentManager, listener: OptionSelectionListener) {
            val dialog = SelectionOptionDialog()
            val args = Bundle()
            args.putSerializable(BUNDLE_DATA_KEY, this)
            dialog.arguments = args
            dialog.listener = listener
            dialog.isCancelable = cancelable
            dialog.show(manager, "SelectionOptionDialog")
        }
    }

    companion object {
        const val BUNDLE_DATA_KEY = "BUNDLE_DATA_KEY"
    }
}
