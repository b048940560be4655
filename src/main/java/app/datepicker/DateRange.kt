package app.datepicker

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * A date picker rule: a day can be picked when it is one of [availableDates] ("yyyy-MM-dd"; all
 * days when that list is empty) and lies within [start]..[end] (a bound of 0 is open).
 */
class DateRange(val start: Long, val end: Long) : CalendarConstraints.DateValidator {

    override fun isValid(date: Long): Boolean {
        if (start != 0L && date < start) return false
        if (end != 0L && date > end) return false
        if (availableDates.isEmpty()) return true
        // The picker gives each day as UTC midnight.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return availableDates.any { it.startsWith(format.format(date)) }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(start)
        dest.writeLong(end)
    }

    companion object {
        /** The days that can be picked, set before the picker is shown. */
        @JvmField
        var availableDates: List<String> = ArrayList()

        @JvmField
        val CREATOR = object : Parcelable.Creator<DateRange> {
            override fun createFromParcel(source: Parcel) = DateRange(source.readLong(), source.readLong())
            override fun newArray(size: Int) = arrayOfNulls<DateRange>(size)
        }
    }
}
