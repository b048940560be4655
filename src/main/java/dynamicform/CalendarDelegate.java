package dynamicform;

import java.util.Date;
import java.util.List;

import app.adapters.CalendarAdapter;
import registration.RegistrationData;

/**
 * A date field of a form screen. The row is drawn by CalendarAdapter: the screen's form callback
 * gives the range and keeps the date, and its date chooser callback hears each pick after that.
 */
public final class CalendarDelegate {

    private CalendarDelegate() {
    }

    /** Hears a picked date; also gives the range and the dates to mark. */
    public interface CalendarDateCallback {
        void onDateSelected(RegistrationData registrationData, Date date);

        Date getMinDate(RegistrationData registrationData);

        Date getMaxDate(RegistrationData registrationData);

        List<Date> getLabel(RegistrationData registrationData);
    }

    /** The form callback for CalendarAdapter, with each pick also told to the date chooser. */
    public static CalendarAdapter.CalendarDateCallback withChooser(final CalendarAdapter.CalendarDateCallback form,
                                                                   final CalendarDateCallback chooser) {
        return new CalendarAdapter.CalendarDateCallback() {
            @Override
            public void onDateSelected(RegistrationData data, Date date) {
                form.onDateSelected(data, date);
                chooser.onDateSelected(data, date);
            }

            @Override
            public Date getMaxDate(RegistrationData data) {
                return form.getMaxDate(data);
            }

            @Override
            public Date getMinDate(RegistrationData data) {
                return form.getMinDate(data);
            }

            @Override
            public String getLabel(RegistrationData data) {
                return form.getLabel(data);
            }

            @Override
            public Date getSelectedDate(RegistrationData data) {
                return form.getSelectedDate(data);
            }
        };
    }
}
