/*
 * Shows a full-screen dialog where the user picks a payment date from three choices: today, the
 * due date, or another date chosen in a date picker. The choice is held in selectedOption as 1, 2
 * or 3. Row clicks change it and call updateSelection, which syncs the row highlights and radio
 * buttons and opens the picker for choice 3. The picker writes its result into otherDate. The Done
 * button maps selectedOption to a date and hands it to the listener found in onAttach.
 */
package app.billing4

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import java.util.Date
import app.utils.DateFormatterHelper
import utils.LinkUtils
import extensions.setupToolbar
import app.observers2.BaseDialogFragment
import app.observers2.ToolbarConfig

class PaymentDateDialogFragment : BaseDialogFragment() {

    /**
     * Both dates start as the moment the fragment is created. dueDate is replaced in onViewCreated
     * only when the arguments carry the long value.
     */
    var todayDate: Date = Date()
    var dueDate: Date = Date()
    /**
     * Stays null until the date picker reports a date, and Done sends nothing to the listener
     * while it is null.
     */
    var otherDate: Date? = null
    /**
     * 1 is today, 2 the due date and 3 the other date. Any other value leaves every row
     * unselected, and Done falls through to otherDate.
     */
    var selectedOption = 1
    var listener: PaymentDateListener? = null
    /**
     * Holds views already found by id so repeated lookups skip findViewById. It has to be emptied
     * whenever the view hierarchy is destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    companion object {

        const val INITIAL_VALUE = 0
    }

    /**
     * Turns on isSelected for the one row and isChecked for the one radio button that match
     * selectedOption, and turns the others off. With option 3 it also opens the date picker, so
     * each click on the other-date row shows the picker again.
     */
    fun updateSelection() {
        (getCachedView(R.id.clToday) as ConstraintLayout?)?.isSelected = selectedOption == 1
        (getCachedView(R.id.clDueDate) as ConstraintLayout?)?.isSelected = selectedOption == 2
        (getCachedView(R.id.clOtherDate) as ConstraintLayout?)?.isSelected = selectedOption == 3
        (getCachedView(R.id.rbToday) as AppCompatRadioButton?)?.isChecked = selectedOption == 1
        (getCachedView(R.id.rbDueDate) as AppCompatRadioButton?)?.isChecked = selectedOption == 2
        (getCachedView(R.id.rbOtherDate) as AppCompatRadioButton?)?.isChecked = selectedOption == 3
        if (selectedOption == 3) {
            showDatePicker()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the listener wins over the host context. If neither
        // implements it, listener keeps its current value.
        if (parentFragment is PaymentDateListener) {
            listener = parentFragment as PaymentDateListener
        } else if (context is PaymentDateListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_date_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without clearing, the cache would hand back views from the destroyed hierarchy once the
        // view is recreated.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to full width and height; when there is no dialog or window,
        // nothing changes.
        dialog?.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The long stored under this key becomes the due date as epoch milliseconds, so 86400000
        // gives one day after 1 January 1970 UTC. Without the key, dueDate keeps its creation-time
        // value.
        arguments?.takeIf { it.containsKey("com.pelnelio.scm.DUE_AMOUNT") }?.let {
            val amount = it.getLong("com.pelnelio.scm.DUE_AMOUNT")
            dueDate = Date(amount)
        }

        val toolbarConfig = ToolbarConfig()
        toolbarConfig.setNavigationIcon(
            GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
            View.OnClickListener { dismiss() },
            1,
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back)
        )
        toolbarConfig.setTitle(getLabelText(R.string.ML_Choose_Pay_Date))
        toolbarConfig.setSubtitle(getLabelText(R.string.ML_Choose_Pay_Date))
        setupToolbar(context as Activity, toolbarConfig, view)

        (getCachedView(R.id.tvToday) as SCMTextView?)?.text = DateFormatterHelper.formatDate(todayDate)
        (getCachedView(R.id.tvDueDate) as SCMTextView?)?.text = DateFormatterHelper.formatDate(dueDate)
        (getCachedView(R.id.tvOtherDate) as SCMTextView?)?.text = "Before " + DateFormatterHelper.formatDate(dueDate)

        (getCachedView(R.id.clToday) as ConstraintLayout?)?.let { it.background = LinkUtils.backgroundFor(it.context) }
        (getCachedView(R.id.clDueDate) as ConstraintLayout?)?.let { it.background = LinkUtils.backgroundFor(it.context) }
        (getCachedView(R.id.clOtherDate) as ConstraintLayout?)?.let { it.background = LinkUtils.backgroundFor(it.context) }

        // Applies the stored selection before the listeners are attached, so the screen opens with
        // the current option already marked.
        updateSelection()
        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener {
            // Trace: option 2 sends dueDate. Option 3 with no date picked yet gives null, so the
            // listener is skipped but the dialog still closes.
            val selectedDate = when (selectedOption) {
                1 -> todayDate
                2 -> dueDate
                else -> otherDate
            }
            selectedDate?.let { listener?.onDateSelected(it) }
            dismiss()
        }
        view.findViewById<View>(R.id.clToday)?.setOnClickListener { selectedOption = 1; updateSelection() }
        view.findViewById<View>(R.id.clDueDate)?.setOnClickListener { selectedOption = 2; updateSelection() }
        view.findViewById<View>(R.id.clOtherDate)?.setOnClickListener { selectedOption = 3; updateSelection() }
    }

    /**
     * Runs only while the fragment has a context. Each date picked overwrites otherDate, and the
     * current otherDate is passed in together with today and the due date.
     */
    fun showDatePicker() {
        context?.let {
            DateFormatterHelper.showDatePickerDialog(
                childFragmentManager,
                { otherDate = it },
                getLabelText(R.string.ML_Choose_Pay_Date),
                todayDate,
                dueDate,
                otherDate
            )
        }
    }

    interface PaymentDateListener {

        fun onDateSelected(date: Date)
    }

    override fun clearCachedViews() { viewCache.clear() }

    /**
     * Returns the cached view for the id, or looks it up in the current view and caches it. It
     * returns null, and caches nothing, when there is no view or no match.
     */
    fun getCachedView(id: Int): View? { val cached0 = viewCache[id]; if (cached0 != null) return cached0; return view?.findViewById<View>(id)?.also { if (it != null) viewCache[id] = it } }
}
