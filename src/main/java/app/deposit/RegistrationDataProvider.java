/*
 * Supplies the stop-service calendar cell with its date range, label and current selection, all
 * taken from the owning StopServiceFragment. A picked date is written to appointmentDate and read
 * back from there as the selected date.
 */
package app.deposit;

import app.adapters.CalendarAdapter;
import billing.ServiceInfo;
import app.util.Preconditions;
import registration.RegistrationData;
import utils.DateFormatter;

import java.util.Date;

/* Callback used to establish the calendar selection settings for the stop service calendar. */
public final class RegistrationDataProvider implements app.adapters.FormCellDelegate.FormCallback {
    public final StopServiceFragment owner;

    public RegistrationDataProvider(StopServiceFragment owner) {this.owner = owner;}

    @Override
    public void onDateSelected(RegistrationData data, Date date) {
        // The date is stored as given, and getSelectedDate returns the value last set here.
        owner.appointmentDate = date;
    }

    @Override
    public Date getMinDate(RegistrationData registrationData) {
        Preconditions.checkParameterNotNull(registrationData, "registrationData");
        ServiceInfo serviceInfo = owner.serviceRequest;
        Date date;
        // The lower bound is the service request's minDate string parsed as yyyy-MM-dd. Until a
        // service request is loaded, the current time is used instead.
        if (serviceInfo != null) {
            date = DateFormatter.helper.parse(serviceInfo.minDate, "yyyy-MM-dd");
        } else {
            date = new Date();
        }

        return date;
    }

    @Override
    public Date getMaxDate(RegistrationData registrationData) {
        Preconditions.checkParameterNotNull(registrationData, "registrationData");
        ServiceInfo serviceInfo = owner.serviceRequest;
        Date date;
        // maxDate is parsed the same way. With no service request, both bounds fall back to the
        // current time.
        if (serviceInfo != null) {
            date = DateFormatter.helper.parse(serviceInfo.maxDate, "yyyy-MM-dd");
        } else {
            date = new Date();
        }

        return date;
    }

    @Override
    public String getLabel(RegistrationData registrationData) {
        Preconditions.checkParameterNotNull(registrationData, "registrationData");
        // The cell's label is the owner's state code.
        return owner.stateCode;
    }


    @Override
    public Date getSelectedDate(RegistrationData registrationData) {
        Preconditions.checkParameterNotNull(registrationData, "registrationData");
        return owner.appointmentDate;
    }

}
