package utils

import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date parsing, formatting and pattern conversion, and the date picker. Java callers reach it
 * through INSTANCE, [instance], [helper] or [Companion], all this object.
 */
object DateFormatter {

    /** The pattern a date is shown in when the caller gives none. */
    const val DEFAULT_PATTERN = "MM/dd/yyyy"

    @JvmField
    val instance: DateFormatter = this

    @JvmField
    val helper: DateFormatter = this

    @JvmField
    val Companion: DateFormatter = this

    object DateFormatterHelper {

        @JvmStatic
        fun format(date: String?, fromPattern: String, toPattern: String): String =
            DateFormatter.convert(date, fromPattern, toPattern)

        @JvmStatic
        fun getCurrentCalendar(): Calendar = Calendar.getInstance()

        @JvmStatic
        fun matches(date: String?, pattern: String): Boolean = DateFormatter.isValidFormat(date, pattern)
    }

    private fun formatter(pattern: String) = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }

    /** The date text in [fromPattern] written in [toPattern]; text that does not parse is kept. */
    @JvmStatic
    fun convert(date: String?, fromPattern: String, toPattern: String): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            formatter(toPattern).format(formatter(fromPattern).parse(date)!!)
        } catch (e: ParseException) {
            date
        }
    }

    @JvmStatic
    fun convertDate(date: String?, fromPattern: String, toPattern: String): String = convert(date, fromPattern, toPattern)

    @JvmStatic
    fun convertFormat(date: String?, fromPattern: String, toPattern: String): String = convert(date, fromPattern, toPattern)

    @JvmStatic
    fun convertDateFormat(date: String?, fromPattern: String, toPattern: String): String = convert(date, fromPattern, toPattern)

    @JvmStatic
    fun reformat(date: String?, fromPattern: String, toPattern: String): String = convert(date, fromPattern, toPattern)

    @JvmStatic
    fun formatDate(date: String?, fromPattern: String, toPattern: String): String = convert(date, fromPattern, toPattern)

    @JvmStatic
    fun format(date: String?, fromPattern: String, toPattern: String): String = convert(date, fromPattern, toPattern)

    @JvmStatic
    fun format(date: Date, pattern: String): String = formatter(pattern).format(date)

    /** Today in the pattern. */
    @JvmStatic
    fun format(pattern: String): String = format(Date(), pattern)

    /** A service date ("yyyy-MM-dd'T'HH:mm:ss" or "yyyy-MM-dd") written in the pattern. */
    @JvmStatic
    fun format(date: String?, pattern: String): String {
        val parsed = parse(date, "yyyy-MM-dd'T'HH:mm:ss") ?: parse(date, "yyyy-MM-dd") ?: return date ?: ""
        return format(parsed, pattern)
    }

    /** Today in the pattern. */
    @JvmStatic
    fun formatDate(pattern: String): String = format(Date(), pattern)

    @JvmStatic
    fun formatDate(date: Date, pattern: String): String = format(date, pattern)

    @JvmStatic
    fun formatDate(time: Long, pattern: String): String = format(Date(time), pattern)

    @JvmStatic
    fun formatDate(date: Date): String = format(date, DEFAULT_PATTERN)

    @JvmStatic
    fun formatPattern(date: Date, pattern: String): String = format(date, pattern)

    @JvmStatic
    fun formatDefault(date: Date): String = format(date, DEFAULT_PATTERN)

    @JvmStatic
    fun formatDisplayDate(date: Date): String = format(date, "MMM dd, yyyy")

    @JvmStatic
    fun formatNow(pattern: String): String = format(Date(), pattern)

    @JvmStatic
    fun formatCurrentDate(pattern: String): String = format(Date(), pattern)

    @JvmStatic
    fun now(): Date = Date()

    /** The date a birth-date picker opens on when none is set: eighteen years ago today. */
    @JvmStatic
    fun defaultDate(): Date = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }.time

    /** The date of the text in the pattern, or null when it does not parse. */
    @JvmStatic
    fun parse(date: String?, pattern: String): Date? =
        if (date.isNullOrEmpty()) null else try {
            formatter(pattern).parse(date)
        } catch (e: ParseException) {
            null
        }

    @JvmStatic
    fun parseDate(date: String?, pattern: String): Date? = parse(date, pattern)

    @JvmStatic
    fun parseDate(date: String?): Date? = parse(date, "yyyy-MM-dd'T'HH:mm:ss")

    /** The date of the text in the pattern; today when it does not parse. */
    @JvmStatic
    fun getDate(date: String?, pattern: String): Date = parse(date, pattern) ?: Date()

    /** Whether the date of the text in the pattern has passed (a day before today); false when it does not parse. */
    @JvmStatic
    fun isValidFormat(date: String?, pattern: String): Boolean =
        parse(date, pattern)?.let { format(it, "yyyy-MM-dd") < format(Date(), "yyyy-MM-dd") } ?: false

    /** The short month name of the date, e.g. "Jan". */
    @JvmStatic
    fun toMonthLabel(date: Date?): String = if (date == null) "" else format(date, "MMM")

    /**
     * Shows the date picker: days from [minDate] to [maxDate] can be picked, [initialDate] is
     * selected first; the listener gets the picked day (UTC milliseconds).
     */
    @JvmStatic
    fun showDatePicker(
        manager: FragmentManager,
        listener: MaterialPickerOnPositiveButtonClickListener<*>,
        title: String,
        minDate: Date? = null,
        maxDate: Date? = null,
        initialDate: Date? = null,
        tag: String? = null
    ) = showDatePicker(manager, listener, title, minDate, maxDate, initialDate, null, tag)

    /** As above, where [rule] also decides which days in the range can be picked. */
    @JvmStatic
    fun showDatePicker(
        manager: FragmentManager,
        listener: MaterialPickerOnPositiveButtonClickListener<*>,
        title: String,
        minDate: Date?,
        maxDate: Date?,
        initialDate: Date?,
        rule: CalendarConstraints.DateValidator?,
        tag: String? = null
    ) {
        val validators = ArrayList<CalendarConstraints.DateValidator>()
        if (rule != null) validators.add(rule)
        if (minDate != null) validators.add(DateValidatorPointForward.from(minDate.time))
        if (maxDate != null) validators.add(DateValidatorPointBackward.before(maxDate.time))
        val constraints = CalendarConstraints.Builder()
            .setValidator(CompositeDateValidator.allOf(validators))
        (initialDate ?: maxDate ?: minDate)?.let { constraints.setOpenAt(it.time) }
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(title)
            .setCalendarConstraints(constraints.build())
            .apply { if (initialDate != null) setSelection(initialDate.time) }
            .build()
        @Suppress("UNCHECKED_CAST")
        picker.addOnPositiveButtonClickListener(listener as MaterialPickerOnPositiveButtonClickListener<Long>)
        picker.show(manager, tag ?: "DATE_PICKER")
    }

    /** Java form of [showDatePicker] with its default-argument mask. */
    @JvmStatic
    fun showDatePicker(
        formatter: DateFormatter,
        manager: FragmentManager,
        listener: MaterialPickerOnPositiveButtonClickListener<*>,
        title: String,
        minDate: Date?,
        maxDate: Date?,
        initialDate: Date?,
        tag: String?,
        mask: Int
    ) = showDatePicker(manager, listener, title, minDate, maxDate, initialDate, tag)

    @JvmStatic
    @JvmName("showDatePicker\$default")
    fun showDatePickerDefault(
        formatter: DateFormatter,
        manager: FragmentManager,
        listener: MaterialPickerOnPositiveButtonClickListener<*>,
        title: String,
        minDate: Date?,
        maxDate: Date?,
        initialDate: Date?,
        tag: String?,
        mask: Int
    ) = showDatePicker(manager, listener, title, minDate, maxDate, initialDate, tag)

    @JvmStatic
    @JvmName("show\$default")
    fun showDefault(
        formatter: DateFormatter,
        manager: FragmentManager,
        listener: MaterialPickerOnPositiveButtonClickListener<*>,
        title: String,
        minDate: Date?,
        maxDate: Date?,
        initialDate: Date?,
        tag: String?,
        mask: Int
    ) = showDatePicker(manager, listener, title, minDate, maxDate, initialDate, tag)
}
