/*
 * Formats dates as US-English text, converts date text from one pattern to another, and opens a
 * Material date picker bounded by a minimum day and an optional maximum day. Days go into and out
 * of the picker through toUtcDay and fromUtcDay, which keep the calendar day while moving it
 * between the device zone and UTC midnight.
 */
package app.utils

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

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
        // Null and empty input give an empty string, not the input itself.
        if (date.isNullOrEmpty()) return ""
        return try {
            // A null parse result returns the input unchanged. SimpleDateFormat is lenient by
            // default, so "02/30/2024" parsed with "MM/dd/yyyy" reads as Mar 01, 2024.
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
        // Start and end only bound the months the calendar pages through; the validators below
        // decide which days can be picked.
        val constraints = CalendarConstraints.Builder().setStart(minDate.time)
        if (maxDate != null) constraints.setEnd(maxDate.time)
        val validators = mutableListOf<CalendarConstraints.DateValidator>(
            DateValidatorPointForward.from(toUtcDay(minDate))
        )
        if (maxDate != null) validators.add(DateValidatorPointBackward.before(toUtcDay(maxDate)))
        // allOf means a day must pass the forward check and, when a maxDate is given, the backward
        // check as well.
        constraints.setValidator(CompositeDateValidator.allOf(validators))
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(title)
            .setSelection(toUtcDay(selected ?: minDate))
            .setCalendarConstraints(constraints.build())
            .build()
        // Only the OK button reports a day. The selection arrives as UTC midnight and is turned
        // into local midnight of the same calendar day.
        picker.addOnPositiveButtonClickListener { onDateSelected(fromUtcDay(it)) }
        picker.show(fragmentManager, "DatePicker")
    }

    private fun toUtcDay(date: Date): Long {
        val local = Calendar.getInstance().apply { time = date }
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear() removes the current time of day, so the result is exactly UTC midnight. For
        // example, Mar 5 at 22:30 in a zone five hours behind UTC becomes Mar 5 00:00 UTC, not Mar
        // 6.
        utc.clear()
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        return utc.timeInMillis
    }

    private fun fromUtcDay(millis: Long): Date {
        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
        val local = Calendar.getInstance()
        // Cleared the same way, so the returned Date is local midnight of the UTC day read from
        // millis.
        local.clear()
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
        return local.time
    }
}
