package com.pelnelio.scm.application.widget.monthdatepicker.adapters

/** Told of a month picked in a month picker and of the shown year changing. */
interface MonthSelectionListener {
    fun onMonthSelected(month: Int, year: Int)

    fun onYearChanged(year: Int)
}
