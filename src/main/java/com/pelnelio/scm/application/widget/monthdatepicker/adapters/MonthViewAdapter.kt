/*
 * Supplies one TextView row per month for a list-style month picker, using month names from the
 * default locale. Setters store the colours, the min/max month range and the activated month and
 * year, and each calls notifyDataSetChanged so getView redraws the rows with them. Tapping an
 * enabled row makes it the activated month in the shown year, redraws and tells the
 * MonthSelectionListener. Changing the shown year takes a call to notifyYearChanged before the
 * rows and the listener catch up.
 */
package com.pelnelio.scm.application.widget.monthdatepicker.adapters

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * The months of the year shown by a month picker, one row each. Months outside the allowed range
 * are greyed out and cannot be picked; the activated month is highlighted in its year.
 */
class MonthViewAdapter(private val context: Context) : BaseAdapter() {

    /**
     * For Gregorian calendars DateFormatSymbols.months has 13 entries with an empty last one, so
     * getCount skips it and positions 0..11 line up with Calendar.JANUARY..DECEMBER.
     */
    private val monthNames: Array<String> = DateFormatSymbols(Locale.getDefault()).months
    private var colors: Map<String, Int> = emptyMap()
    private var listener: MonthSelectionListener? = null
    private var minMonth = Calendar.JANUARY
    private var maxMonth = Calendar.DECEMBER
    /**
     * Together with activatedYear, -1 means no month is activated; getView matches activation on
     * both month and year.
     */
    private var activatedMonth = -1
    private var activatedYear = -1

    /** The year the picker shows. */
    var titleYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    /** The shown year under the name the year buttons use. */
    var selectedYear: Int
        get() = titleYear
        set(value) {
            // This only stores the year: nothing is redrawn and the listener is not told until
            // notifyYearChanged runs.
            titleYear = value
        }

    fun setColorMap(colorMap: Map<String, Int>) {
        colors = colorMap
        notifyDataSetChanged()
    }

    fun setSelectionListener(selectionListener: MonthSelectionListener) {
        listener = selectionListener
    }

    fun setMinMonth(month: Int) {
        minMonth = month
        notifyDataSetChanged()
    }

    fun setMaxMonth(month: Int) {
        maxMonth = month
        notifyDataSetChanged()
    }

    fun setActivatedMonth(month: Int) {
        activatedMonth = month
        notifyDataSetChanged()
    }

    fun setActivatedYear(year: Int) {
        activatedYear = year
        notifyDataSetChanged()
    }

    /** The shown year changed: the listener hears of it and the months are drawn again. */
    fun notifyYearChanged() {
        listener?.onYearChanged(titleYear)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = monthNames.count { it.isNotEmpty() }

    override fun getItem(position: Int): Any = monthNames[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Positions from minMonth to maxMonth inclusive can be picked. With 3 and 8, April through
     * September are enabled; if minMonth exceeds maxMonth the range is empty and no month is
     * enabled.
     */
    override fun isEnabled(position: Int): Boolean = position in minMonth..maxMonth

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A reused row keeps its padding and gravity, so only a new TextView gets them; the 12dp
        // padding becomes pixels through the display metrics.
        val row = (convertView as? TextView) ?: TextView(context).apply {
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
        }
        row.text = monthNames[position]
        val enabled = isEnabled(position)
        // The highlight follows the year: with month 4 activated in year Y, row 4 is highlighted
        // only while titleYear equals Y.
        val activated = position == activatedMonth && titleYear == activatedYear
        // Colours are looked up by key, and a key missing from the map leaves the row's current
        // colour in place.
        colors[if (activated) "monthBgSelectedColor" else "monthBgColor"]?.let { row.setBackgroundColor(it) }
        // Disabled comes first, so an activated month outside the range gets the disabled font
        // colour.
        val fontKey = when {
            !enabled -> "monthFontColorDisabled"
            activated -> "monthFontColorSelected"
            else -> "monthFontColorNormal"
        }
        colors[fontKey]?.let { row.setTextColor(it) }
        // Disabled rows get a null listener, which also clears any listener a reused row carried
        // from an enabled month.
        row.setOnClickListener(if (enabled) View.OnClickListener {
            activatedMonth = position
            activatedYear = titleYear
            notifyDataSetChanged()
            // The listener is told after the redraw is requested, with the 0-based month and the
            // shown year.
            listener?.onMonthSelected(position, titleYear)
        } else null)
        return row
    }
}
