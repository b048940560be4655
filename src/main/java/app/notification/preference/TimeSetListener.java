package app.notification.preference;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.fonticon.FormField;
import app.holder.DialogHolder;

/**
 * The time chosen in the quiet-hours picker: it becomes the start or stop time (whichever field
 * the picker was opened for) and the field shows it as "h:mm AM".
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final DialogHolder dialog;
    public final FormField formField;
    public final QuietHoursFragment fragment;

    public TimeSetListener(Calendar calendar, DialogHolder dialog, FormField formField, QuietHoursFragment fragment) {
        this.calendar = calendar;
        this.dialog = dialog;
        this.formField = formField;
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        Calendar target = formField == fragment.stopTimePicker ? fragment.stopTime : fragment.startTime;
        target.set(Calendar.HOUR_OF_DAY, hourOfDay);
        target.set(Calendar.MINUTE, minute);
        String text = new SimpleDateFormat("h:mm aa", Locale.getDefault()).format(calendar.getTime());
        formField.setText(text.toUpperCase(Locale.getDefault()));
    }
}
