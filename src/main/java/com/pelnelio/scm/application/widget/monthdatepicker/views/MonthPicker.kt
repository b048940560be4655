/*
 * Builds a month-and-year picker view: it inflates a layout, resolves colors from styled
 * attributes or theme fallbacks, and hands them with a list adapter to a ListView of months. The
 * shown year lives both in the title text and in the year field, and the back and next buttons
 * step it within minYear..maxYear and tell the adapter. Range limits sit in companion fields, so
 * every MonthPicker in the process shares them. setMonthRangeWithGap derives those limits from a
 * month count measured back from today and picks which months are enabled by comparing the title
 * with them. OK, cancel and month selection are passed on to optional listener interfaces.
 */
package com.pelnelio.scm.application.widget.monthdatepicker.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelnelio.columbia.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.monthdatepicker.adapters.MonthSelectionListener
import com.pelnelio.scm.application.widget.monthdatepicker.adapters.MonthViewAdapter
import formatting.CurrencyFormatter
import utils.DateFormatter
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Takes attrs so the view can be inflated from XML; defStyleAttr is fixed at 0.
 */
class MonthPicker(context: Context, attrs: AttributeSet?) : FrameLayout(context,attrs,0) {
    var _context: Context
    var _onDateSet: OnDateSetListener? = null
    var onMonthChanged: OnMonthChangedListener? = null
    var _onCancel: OnCancelListener? = null
    /**
     * Holds views found by findCachedViewById; only non-null lookups are stored, so an id with no
     * view is searched again on every call.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    var _monthList: ListView
    var _monthViewAdapter: MonthViewAdapter
    val monthViewAdapter: MonthViewAdapter
        get() = _monthViewAdapter
    var month = 0
    /**
     * The year shown in the title; init seeds it by parsing the title, and the back and next
     * buttons change it.
     */
    var year = 0

    /**
     * Everything in here is companion state, shared by all MonthPicker instances rather than held
     * per view, so setting limits on one picker changes them for every other.
     */
    companion object {
        /** The year maxYear starts at. */
        const val DEFAULT_MAX_YEAR = 1

        private var maxMonth = Calendar.DECEMBER
        @JvmField var minYear = 2016
        /**
         * While maxYear stays at 1, the next button's year >= maxYear check blocks every forward
         * step until setMonthRangeWithGap raises it.
         */
        var maxYear = 1

        /**
         * monthGap and currentMonth are written by setMonthRangeWithGap: the gap it derived and
         * today's 0-based month.
         */
        @JvmField var monthGap: Int = 0
        var currentMonth = Calendar.DECEMBER


    }

    init {
        _context = context
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.month_picker_view, this)

        val monthNames = DateFormatSymbols(Locale.getDefault()).shortMonths

        // Colors are read by index from this styleable set; getColor returns the default 0 when an
        // attribute is absent, so 0 means "not set" in every check below, and a color given as
        // exactly 0 is also treated as unset.
        val typedArray = _context.obtainStyledAttributes(attrs, CurrencyFormatter.styleableAttrs,0,0)

        val mthBgColor =  typedArray.getColor(5, 0)

        val mthbgColorSelected = typedArray.getColor(6, 0)
        var mthFontColorNormal = typedArray.getColor(8, 0)
        var mthFontColorSelected = typedArray.getColor(9, 0)
        var mthFontColorDisabled = typedArray.getColor(7, 0)

        val actionTextColor = typedArray.getColor(0, 0)
        // Falls back to the theme attribute only when it resolves to a color int type; any other
        // resolved type gives white.
        if(mthFontColorNormal ==0){
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.scmTilTextColor, typedValue, true)
            mthFontColorNormal = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) {
                typedValue.data
            } else {
                Color.WHITE
            }

        }
        if(mthFontColorSelected==0){
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true)
            mthFontColorSelected = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) {
                typedValue.data
            } else {
                Color.WHITE
            }
        }
        if(mthFontColorDisabled == 0){
           mthFontColorDisabled =resources.getColor(R.color.fontBlackDisable)

        }
        var monthBgColor: Int = mthBgColor
        if (monthBgColor == 0) {
            val typedValue = TypedValue()
            context.theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true)
            monthBgColor = if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
            ) {
                typedValue.data
            } else {
                Color.WHITE
            }
        }

        // Unlike the fallbacks above, the accent's data is taken without checking the resolved
        // type.
        var monthBgSelectedColor: Int = mthbgColorSelected
        if (monthBgSelectedColor == 0) {
            val typedValue = TypedValue()
            _context.theme.resolveAttribute(android.R.attr.colorAccent, typedValue, true)
            monthBgSelectedColor = typedValue.data
        }
        // Only nonzero colors go into the map, so the adapter receives no entry for a color that
        // stayed 0.
        val colorMap = hashMapOf<String, Int>()
        if (monthBgColor != 0) {
            colorMap["monthBgColor"] = monthBgColor
        }
        if (monthBgSelectedColor != 0) {
            colorMap["monthBgSelectedColor"] = monthBgSelectedColor
        }
        if (mthFontColorNormal != 0) {
            colorMap["monthFontColorNormal"] = mthFontColorNormal
        }
        if (mthFontColorSelected != 0) {
            colorMap["monthFontColorSelected"] = mthFontColorSelected
        }
        if (mthFontColorDisabled != 0) {
            colorMap["monthFontColorDisabled"] = mthFontColorDisabled
        }
        // Recycled only after the last read, since a TypedArray must not be read once recycled.
        typedArray.recycle()

        _monthList = findViewById<View>(R.id.listview) as ListView
        val pickerView = findViewById<View>(R.id.picker_view) as RelativeLayout
        val actionBtnLayout = findViewById<View>(R.id.action_btn_lay) as RelativeLayout

        val okButton = findViewById<View>(R.id.ok_action) as TextView
        val cancelButton = findViewById<View>(R.id.cancel_action) as TextView
        if (actionTextColor != 0) {
            okButton.setTextColor(actionTextColor)
            cancelButton.setTextColor(actionTextColor)
        }
        if (monthBgColor != 0) {
            pickerView.setBackgroundColor(monthBgColor)
        }
        if (monthBgColor != 0) {
            actionBtnLayout.setBackgroundColor(monthBgColor)
        }
        // A click with no listener set does nothing; both listeners take no arguments, so the
        // chosen month and year are not passed through them.
        okButton.setOnClickListener {
            if (_onDateSet != null) {
                _onDateSet!!.onDateSet()
            }
        }
        cancelButton.setOnClickListener {
            if (_onCancel != null) {
                _onCancel!!.onCancel()
            }
        }

        // The title must hold a year before yearFromTitle is read below, because that getter
        // parses the title text.
        setTitle(DateFormatter.formatDate("yyyy"))

        _monthViewAdapter = MonthViewAdapter(_context)
        _monthViewAdapter.setColorMap(colorMap)
        year = yearFromTitle
        _monthViewAdapter.titleYear = year

        _monthViewAdapter.setSelectionListener(
        object: MonthSelectionListener {
            override fun onMonthSelected(month: Int, year: Int) {
                if (onMonthChanged != null) {
                    onMonthChanged!!.onMonthChanged(month, year)
                }
            }

            override fun onYearChanged(year: Int) {
                // checkNotNull throws IllegalStateException if GlobalAccess has no instance; no
                // other work is done on a year change.
                checkNotNull(GlobalAccess.getInstance())
            }
        })

        _monthList.adapter = _monthViewAdapter
        // Both year buttons follow the same steps: check the shared bound, move year by one,
        // rewrite the title, then update the adapter's titleYear and notify it.
        val backButton = findCachedViewById(R.id.back) as IconTextView
        backButton.setOnClickListener {
            // year starts at the title's year and is then only changed by these buttons. They step it one at a time,
            // and only while it stays within the shared minYear..maxYear.
            if (_context != null && year <= minYear) {
                return@setOnClickListener
            }
            year--
            setTitle(year.toString())
            _monthViewAdapter.titleYear = year
            _monthViewAdapter.notifyYearChanged()
        }

        val nextButton = findCachedViewById(R.id.next) as IconTextView
        nextButton.setOnClickListener {
            if (_context != null && year >= maxYear) {
                return@setOnClickListener
            }
            year++
            setTitle(year.toString())
            _monthViewAdapter.titleYear = year
            _monthViewAdapter.notifyYearChanged()
        }
        _context = context
    }




    /**
     * Rejects indices outside Calendar.JANUARY (0) to Calendar.DECEMBER (11) before the adapter
     * sees them.
     */
    private fun setMaxMonth(month: Int) {
        if (month > Calendar.DECEMBER || month < Calendar.JANUARY) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        _monthViewAdapter.setMaxMonth(month)
    }

    private fun setMaxYear(maxYearVal: Int) {
        maxYear = maxYearVal
    }

    private fun setMinMonth(month: Int) {
        if (month < Calendar.JANUARY || month > Calendar.DECEMBER) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        _monthViewAdapter.setMinMonth(month)
    }

    private fun setMinYear(minYearVal: Int) {
        minYear = minYearVal
    }

    /**
     * Each bound is checked against 0..11 but not against the other, and maxMonth is also stored
     * in the shared companion field. Example: setMonthRange(0, 5) passes January through June to
     * the adapter.
     */
    fun setMonthRange(minMonth: Int, maxMonth: Int) {
        if (minMonth !in Calendar.JANUARY..Calendar.DECEMBER || maxMonth !in Calendar.JANUARY..Calendar.DECEMBER) {
            throw IllegalArgumentException("Month range should be between 0 (Calender.JANUARY) to 11 (Calendar.DECEMBER)")
        }
        MonthPicker.maxMonth = maxMonth
        _monthViewAdapter.setMinMonth(minMonth)
        _monthViewAdapter.setMaxMonth(MonthPicker.maxMonth)
    }

    val yearFromTitle: Int
        get() {
            // Parses the title on every read; toInt throws NumberFormatException if the text is
            // not a plain integer.
            val title = findCachedViewById(io.paperdb.R.id.title) as SCMTextView

            return title.text.toString().toInt()
        }

    fun setActivatedMonth(month: Int) {
        if (month < Calendar.JANUARY || month > Calendar.DECEMBER) {
            throw IllegalArgumentException("Month out of range please send months between Calendar.JANUARY, Calendar.DECEMBER")
        }
        _monthViewAdapter.setActivatedMonth(month)
    }

    fun setActivatedYear(year: Int) {
        _monthViewAdapter.setActivatedYear(year)
    }

    /**
     * Worked example: if the current month is June (mth = 5) and month = 20, firstmonth = 15. The
     * loop runs twice (15, then 3), so year = currentYear - 2. lastmonth = 12 - 3 = 9, so gap = 9.
     * If firstmonth is 0 or below, the loop does not run and year stays currentYear.
     */
    fun setMonthRangeWithGap(month: Int) {
        // Today's year and 0-based month come from two separate Calendar instances.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val mth = Calendar.getInstance().get(Calendar.MONTH)
        val firstmonth=month-mth
        var Secmonth = firstmonth
        var year = currentYear
        // Each pass takes 12 months off and steps the earliest year back by one, so for a positive
        // firstmonth the year ends at currentYear minus firstmonth divided by 12, rounded up.
        while (Secmonth > 0) {
            Secmonth -= 12
            year--
        }
        // Example: firstmonth 12 gives 12 - 0 = 12, which the next line turns into gap 0, so the
        // earliest year opens at January.
        val lastmonth = 12 - firstmonth % 12
        val gap = if (lastmonth==12) 0 else lastmonth
        require(!(year > currentYear)) { "maximum year is less then minimum year" }

        // The limits go straight into the companion fields here and are written again, with the
        // same values, through setMinYear and setMaxYear.
        minYear=year
        maxYear=currentYear
        if (year > maxYear) {
            throw IllegalArgumentException("maximum year is less then minimum year")


        }
        setMinYear(minYear)
        setMaxYear(maxYear)
        var tv= findCachedViewById(io.paperdb.R.id.title) as SCMTextView
        var cyr=maxYear

        // The !! throws NullPointerException when GlobalAccess has no instance, so the steps below
        // only run once it is set.
        GlobalAccess.getInstance()!!

        monthGap=gap
        currentMonth=mth
        // Month limits follow the year the title shows at this moment: the latest year allows
        // January to today's month, the earliest opens at gap, and any other year allows all
        // twelve. When minYear equals maxYear the first branch wins. The year buttons do not rerun
        // this choice.
        if(( findCachedViewById(io.paperdb.R.id.title) as SCMTextView).text.toString()== maxYear.toString()){
            setMonthRange(0,mth)
            _monthViewAdapter.notifyDataSetChanged()
        }else if(( findCachedViewById(io.paperdb.R.id.title) as SCMTextView).text.toString()== minYear.toString()){
            setMonthRange(gap, Calendar.DECEMBER)
            _monthViewAdapter.notifyDataSetChanged()

        }else{
            setMonthRange(0,Calendar.DECEMBER)

            _monthViewAdapter.notifyDataSetChanged()
        }

    }

    fun setOnCancelListener(listener: OnCancelListener?) {
        _onCancel = listener
    }

    /**
     * A null listener is ignored and the current one kept, while setOnCancelListener accepts null
     * and so clears its listener.
     */
    fun setOnMonthChangedListener(listener: OnMonthChangedListener?) {
        if (listener != null) {
            onMonthChanged = listener
        }
    }

    /**
     * Returns null when no view has the id, and every caller in this class casts the result with
     * as, which throws on null.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {

            view = findViewById(id)

            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun setOnDateListener(onDateSet: OnDateSetListener) {
        _onDateSet = onDateSet
    }
    interface OnCancelListener {
        fun onCancel()
    }

    interface OnDateSetListener {

        fun onDateSet()
    }

    fun interface OnMonthChangedListener {
        fun onMonthChanged(month: Int, year: Int)
    }

    // Only sets the title when it has non-blank content
    fun setTitle(title: String?) {
        // The trim predicate drops leading and trailing characters at or below a space, control
        // characters included, so a null or blank title leaves the current text in place.
        if (title != null && title.trim { it <= ' ' }.isNotEmpty()) {
            val titleView = findCachedViewById(io.paperdb.R.id.title) as SCMTextView

            titleView.text = title
        }
    }
}
