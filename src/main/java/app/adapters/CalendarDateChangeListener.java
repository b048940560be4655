/*
 * Turns a CalendarView day pick into a Date and hands it to the item's CalendarDateCallback,
 * together with the RegistrationData captured at bind time. CalendarModule.bindView installs a
 * fresh listener on each bind, after clearing the previous one.
 */
package app.adapters;

import android.widget.CalendarView;

import registration.RegistrationData;

import java.util.Calendar;
import java.util.Date;
import app.util.Preconditions;

public final class CalendarDateChangeListener implements CalendarView.OnDateChangeListener {
    public final CalendarAdapter.CalendarModule.CalendarModuleData data;
    public final RegistrationData registrationData;

    public CalendarDateChangeListener(CalendarAdapter.CalendarModule.CalendarModuleData data, RegistrationData registrationData) {
        this.data = data;
        this.registrationData = registrationData;
    }

    @Override
    public final void onSelectedDayChange(CalendarView calendarView, int year, int month, int day) {
        CalendarAdapter.CalendarModule.CalendarModuleData data = this.data;
        RegistrationData registrationData = this.registrationData;
        Preconditions.checkNotNullParameter(data, "$data");
        Preconditions.checkNotNullParameter(registrationData, "$registrationData");
        Preconditions.checkNotNullParameter(calendarView, "view");
        Calendar calendar = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The month is zero-based in
        // both CalendarView and Calendar, so it passes through unchanged, and the time of day
        // stays at the current time from getInstance.
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, day);
        CalendarAdapter.CalendarDateCallback dateCallback = data.selectDateCallback;
        Date time = calendar.getTime();
        Preconditions.checkNotNullExpressionValue(time, "calendar.time");
        dateCallback.onDateSelected(registrationData, time);
    }
}
