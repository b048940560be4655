/*
 * Feeds a calendar adapter the bounds, label and selection for two date fields of
 * `TransferServiceFragment`, choosing between them by the field's tag. The tag
 * "startAppointmentDate" maps to the fragment's start fields, and any other tag maps to its other
 * fields. The binder reads and writes those fragment fields directly, so the fragment and the
 * calendar share that state. Bounds come from the matching service info's start and end date
 * strings; without service info, each bound is the current time.
 */
package app.deposit;

import app.adapters.CalendarAdapter;
import billing.ServiceInfo;
import kotlin.jvm.internal.Intrinsics;
import registration.RegistrationData;
import utils.DateFormatter;

import java.util.Date;

public final class RegistrationDateBinder implements CalendarAdapter.CalendarDateCallback {
    public final TransferServiceFragment fragment;

    public RegistrationDateBinder(final TransferServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setDate(final RegistrationData registrationData, final Date date) {
        // Any tag other than "startAppointmentDate", including null, stores into
        // `otherAppointmentDate`.
        if (Intrinsics.areEqual(registrationData.tag, "startAppointmentDate")) {
            this.fragment.startAppointmentDate = date;
        } else {
            this.fragment.otherAppointmentDate = date;
        }
    }

    @Override
    public Date getMaxDate(final RegistrationData registrationData) {
        Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        Date parse;
        if (Intrinsics.areEqual(registrationData.tag, "startAppointmentDate")) {
            final ServiceInfo startServiceInfo = this.fragment.startServiceInfo;
            if (startServiceInfo != null) {
                // `endDate` must be in yyyy-MM-dd form to parse as the upper bound.
                parse = DateFormatter.Companion.parse(startServiceInfo.endDate, "yyyy-MM-dd");
            }
            else {
                // With no service info, max and min are each taken as the current time, computed
                // by separate calls.
                parse = new Date();
            }
        }
        else {
            final ServiceInfo otherServiceInfo = this.fragment.otherServiceInfo;
            if (otherServiceInfo != null) {
                parse = DateFormatter.Companion.parse(otherServiceInfo.endDate, "yyyy-MM-dd");
            }
            else {
                parse = new Date();
            }
        }
        return parse;
    }

    @Override
    public Date getMinDate(final RegistrationData registrationData) {
        Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        Date parse;
        if (Intrinsics.areEqual(registrationData.tag, "startAppointmentDate")) {
            final ServiceInfo startServiceInfo = this.fragment.startServiceInfo;
            if (startServiceInfo != null) {
                // The lower bound reads `startDate` from the same service info whose `endDate`
                // sets the upper bound, so the window spans that service's dates.
                parse = DateFormatter.Companion.parse(startServiceInfo.startDate, "yyyy-MM-dd");
            }
            else {
                parse = new Date();
            }
        }
        else {
            final ServiceInfo otherServiceInfo = this.fragment.otherServiceInfo;
            if (otherServiceInfo != null) {
                parse = DateFormatter.Companion.parse(otherServiceInfo.startDate, "yyyy-MM-dd");
            }
            else {
                parse = new Date();
            }
        }
        return parse;
    }

    @Override
    public String getDateLabel(final RegistrationData registrationData) {
        Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        String startDateLabel;
        if (Intrinsics.areEqual(registrationData.tag, "startAppointmentDate")) {
            final TransferServiceFragment fragment = this.fragment;
            int companion = TransferServiceFragment.COMPANION;
            // Label text comes from the fragment, so label wording changes belong there.
            startDateLabel = fragment.getStartDateLabel();
        }
        else {
            final TransferServiceFragment fragment = this.fragment;
            int companion = TransferServiceFragment.COMPANION;
            startDateLabel = fragment.getOtherDateLabel();
        }
        return startDateLabel;
    }

    @Override
    public Date getSelectedDate(final RegistrationData registrationData) {
        Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        Date date;
        if (Intrinsics.areEqual(registrationData.tag, "startAppointmentDate")) {
            // Returns whatever `setDate` last stored for this tag, which is the value the calendar
            // shows as selected.
            date = this.fragment.startAppointmentDate;
        }
        else {
            date = this.fragment.otherAppointmentDate;
        }
        return date;
    }
}
