/*
 * A dialog with a search field, a status line and a list of address suggestions. onCreateView
 * builds these views in code, wires the keyboard's search action and the list tap, and searches
 * once for the text passed to newInstance. search runs the device geocoder on a background thread
 * and posts the results back to the view, where they replace suggestions and refresh the adapter.
 * show sets the listener before showing, because a tap reads it.
 */
package app.deposit

import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import billing.Address as AddressSuggestion
import logging.ErrorLogger
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Looks up addresses matching the typed text within a state (the device's geocoder) and lists
 * them; tapping one hands it to the listener and closes the dialog.
 */
class AddressSearchDialog : DialogFragment() {

    interface OnAddressSelectedListener {
        fun onAddressSelected(searchText: String, suggestion: AddressSuggestion, dialog: DialogFragment)
    }

    /**
     * Not stored in the arguments, so after the dialog is recreated from saved state it is null
     * and a tap only closes the dialog.
     */
    var listener: OnAddressSelectedListener? = null
    private val suggestions = ArrayList<AddressSuggestion>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val pad = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
        }
        val input = EditText(context).apply {
            setSingleLine(true)
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setText(arguments?.getString(KEY_SEARCH_TEXT).orEmpty())
        }
        val status = TextView(context)
        val list = ListView(context)
        // The adapter wraps the suggestions list itself, so search updates it by changing that
        // list and calling notifyDataSetChanged. Each row shows the suggestion's toString.
        val adapter = ArrayAdapter<AddressSuggestion>(context, android.R.layout.simple_list_item_1, suggestions)
        list.adapter = adapter
        // Sends the text typed at tap time along with the suggestion. Dismissing with state loss
        // allowed still closes the dialog after its state is saved.
        list.setOnItemClickListener { _, _, position, _ ->
            listener?.onAddressSelected(input.text.toString(), suggestions[position], this)
            dismissAllowingStateLoss()
        }
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(input.text.toString(), status, adapter)
            // Returning true consumes only the search action; other actions keep their default
            // handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        layout.addView(input)
        layout.addView(status)
        layout.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Searches at once for the passed text; blank text leaves the list empty.
        search(input.text.toString(), status, adapter)
        return layout
    }

    private fun search(text: String, status: TextView, adapter: ArrayAdapter<AddressSuggestion>) {
        // The dialog must still be attached; the context is captured here because the geocoder
        // needs it on the background thread.
        val context = context ?: return
        if (text.isBlank()) return
        if (!Geocoder.isPresent()) {
            status.text = "Address search is not available on this device."
            return
        }
        status.text = "Searching\u2026"
        val state = arguments?.getString(KEY_STATE).orEmpty()
        // A new single-thread executor for each search, shut down right after execute: the queued
        // lookup still runs, then the thread ends. Overlapping searches each post their results,
        // so whichever finishes last is shown.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val found = try {
                @Suppress("DEPRECATION")
                Geocoder(context, Locale.US).getFromLocationName(if (state.isEmpty()) text else "$text, $state", 5).orEmpty()
            } catch (e: Exception) {
                // A failed lookup is logged and then shown as no match.
                ErrorLogger.log(e)
                emptyList()
            }
            // view is null once the dialog's view is gone, so late results are dropped. post runs
            // the update on the UI thread.
            view?.post {
                suggestions.clear()
                found.mapTo(suggestions) { toSuggestion(it) }
                adapter.notifyDataSetChanged()
                status.text = if (suggestions.isEmpty()) "No matching address was found." else ""
            }
        }
        executor.shutdown()
    }

    private fun toSuggestion(address: Address) = AddressSuggestion().apply {
        // House number and street are joined with a space, leaving out nulls, so "12" and "Main
        // St" give "12 Main St". With neither present, the first address line is used.
        val street = listOfNotNull(address.subThoroughfare, address.thoroughfare).joinToString(" ")
        addressLine1 = street.ifEmpty { address.getAddressLine(0).orEmpty() }
        city = address.locality.orEmpty()
        state = address.adminArea.orEmpty()
        zipCode = address.postalCode.orEmpty()
        country = address.countryCode.orEmpty()
    }

    companion object {
        private const val KEY_SEARCH_TEXT = "searchText"
        private const val KEY_STATE = "state"

        @JvmStatic
        fun newInstance(searchText: String, state: String?): AddressSearchDialog = AddressSearchDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_SEARCH_TEXT, searchText)
                putString(KEY_STATE, state)
            }
        }

        @JvmStatic
        fun show(manager: FragmentManager, dialog: AddressSearchDialog, listener: OnAddressSelectedListener) {
            dialog.listener = listener
            dialog.show(manager, "AddressSearchDialog")
        }
    }
}
