/*
 * Handles the positive-button click of a Material date picker for several fragments. The kind
 * number picks which fragment the stored target is and which branch runs. Each branch turns the
 * picked value, a Long in epoch milliseconds, into a Date. The branch then writes the date into
 * that fragment's form field, text view or date field.
 */
package app.billing4;

import android.widget.TextView;

import app.observers2.BaseFragment;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;
import app.fonticon.FormField;
import usage.DateOfBirthFragment;
import utils.DateFormatter;

import java.util.Date;
import java.util.Objects;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    /**
     * Kinds 0, 1 and 2 have their own branches, and any other value takes the default branch. The
     * target must be the fragment type that its branch casts to, or the cast throws
     * ClassCastException.
     */
    public final int kind;

    public final Object target;

    public DateSelectionListener(BaseFragment baseFragment, int i10) {
        this.kind = i10;
        this.target = baseFragment;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        switch (this.kind) {
            case 0:
                DirectDebitStep1Fragment directDebitStep1Fragment = (DirectDebitStep1Fragment) this.target;
                // The picker value is unboxed further down, so a null here would throw
                // NullPointerException.
                Long l10 = (Long) obj;
                int i10 = DirectDebitStep1Fragment.DEFAULT_MODE;
                FormField formField = directDebitStep1Fragment.dateOfBirthField;
                // When the fragment has no date-of-birth field yet, the selection is dropped.
                if (formField != null) {
                    long longValue = l10;
                    Date date = new Date(longValue);
                    String dateFormat = directDebitStep1Fragment.dateFormat;
                    // The text uses the fragment's own dateFormat pattern, so the same date can
                    // look different in each fragment.
                    formField.setValue(DateFormatter.INSTANCE.format(date, dateFormat));
                }
                return;
            case 1:
                EBillingFragment eBillingFragment = (EBillingFragment) this.target;
                Long l11 = (Long) obj;
                int i11 = EBillingFragment.DEFAULT_VALUE;
                FormField formField2 = eBillingFragment.dateOfBirthField;
                if (formField2 != null) {
                    long longValue2 = l11;
                    Date date2 = new Date(longValue2);
                    String dateFormat2 = eBillingFragment.dateFormat;
                    formField2.setValue(DateFormatter.INSTANCE.format(date2, dateFormat2));
                }
                return;
            case 2:
                PaymentPlanStepTwoFragment paymentPlanStepTwoFragment = (PaymentPlanStepTwoFragment) this.target;
                Long l12 = (Long) obj;
                PaymentPlanStepTwoFragment instance = PaymentPlanStepTwoFragment.INSTANCE;
                long longValue3 = l12;
                new Date(longValue3);
                return;
            default:
                DateOfBirthFragment dateOfBirthFragment = (DateOfBirthFragment) this.target;
                Long l13 = (Long) obj;
                int i13 = DateOfBirthFragment.DEFAULT_INDEX;
                long longValue4 = l13;
                // This throws if the global application instance is missing, before the fragment's
                // date is changed.
                Objects.requireNonNull(GlobalAccess.getInstance());
                // The date is stored on the fragment before the text view check, so selectedDate
                // is updated even when there is no view to show it.
                Date selectedDate = dateOfBirthFragment.selectedDate = new Date(longValue4);
                TextView textView = dateOfBirthFragment.dateTextView;
                if (textView != null) {
                    // Here DateFormatter uses its formatDate method rather than a pattern taken
                    // from the fragment.
                    textView.setText(DateFormatter.INSTANCE.formatDate(selectedDate));
                }
                return;
        }
    }
}
