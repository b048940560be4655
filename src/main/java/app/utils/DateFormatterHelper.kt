package app.utils

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date text for the payment screens, and the date picker they open.
 */
object DateFormatterHelper {

    /** A date as shown on the payment screens, e.g. "Mar 05, 2024". */
    @JvmStatic
    fun formatDate(date: Date?): String =
        if (date == null) "" else SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date)

    /** Reformats a date text from one pattern to another; text that does not parse is returned as is. */
    fun formatDate(date: String?, fromPattern: String, toPattern: String): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            val parsed = SimpleDateFormat(fromPattern, Locale.US).parse(date) ?: return date
            SimpleDateFormat(toPattern, Locale.US).format(parsed)
        } catch (e: ParseException) {
            date
        }
    }

    /**
     * Opens a date picker limited to minDate..maxDate, starting on selected (or minDate); the
     * picked day is handed to onDateSelected.
     */
    @JvmStatic
    fun showDatePickerDialog(
        fragmentManager: FragmentManager,
        onDateSelected: (Date) -> Unit,
        title: String,
        minDate: Date,
        maxDate: Date?,
        selected: Date?,
    ) {
        val constraints = CalendarConstraints.Builder().setStart(minDate.time)
        if (maxDate != null) constraints.setEnd(maxDate.time)
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(title)
            .setSelection((selected ?: minDate).time)
            .setCalendarConstraints(constraints.build())
            .build()
        picker.addOnPositiveButtonClickListener { onDateSelected(Date(it)) }
        picker.show(fragmentManager, "DatePicker")
    }
}
