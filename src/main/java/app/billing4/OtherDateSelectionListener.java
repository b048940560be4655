/*
 * Confirm listener for the "other date" choice on two payment-date screens, selected by type. Type
 * 0 stores the pick in a PaymentDateDialogFragment and shows it in default format. Any other type
 * writes a two-line title (label, newline, MMM dd, yyyy) onto the clOtherDate option of a
 * PaymentDateFragment. It also stores the date, sets selectedOption to 3, marks the option
 * selected if needed, and refreshes the continue button.
 */
package app.billing4;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.Preconditions;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.Date;

import app.paybill.success.PaymentDateFragment;

import utils.DateFormatter;

public final class OtherDateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    public final int type;
    public final Object target;

    /**
     * The constructor accepts any Fragment, but the handler casts target per type, so a mismatched
     * fragment throws on confirm.
     */
    public OtherDateSelectionListener(Fragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        switch (this.type) {
            case 0: {
                PaymentDateDialogFragment fragment = (PaymentDateDialogFragment) this.target;
                Long it = (Long) obj;
                int flag = PaymentDateDialogFragment.INITIAL_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Preconditions.checkNotNullExpressionValue(it, "it");
                long millis = it;
                Preconditions.checkNotNullParameter("Date String = " + new Date(millis), "msg");
                Preconditions.checkNotNull(GlobalAccess.getInstance());
                long selectedMillis = it;
                fragment.setOtherDate(new Date(selectedMillis));
                // The date is stored before the view lookup, so a missing view only skips the
                // display.
                TextView view = (SCMTextView) fragment.getCachedView(R.id.tvOtherDate);
                if (view != null) {
                    DateFormatter formatter = DateFormatter.INSTANCE;
                    Date date = fragment.getOtherDate();
                    // Reads back the date just passed to setOtherDate before formatting it.
                    Preconditions.checkNotNull(date);
                    view.setText(formatter.formatDefault(date));
                }
                return;
            }
            default: {
                PaymentDateFragment fragment = (PaymentDateFragment) this.target;
                Long it = (Long) obj;
                int flag = PaymentDateFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                View view = fragment.findCachedViewById(R.id.clOtherDate);
                String label = fragment.getLocalizedString(R.string.ML_Other_Date);
                Preconditions.checkNotNullExpressionValue(it, "it");
                long millis = it;
                Date date = new Date(millis);
                // The title joins the localized label and the date with a newline, so it shows on
                // two lines.
                fragment.setOptionTitle(view, label + "\n" + DateFormatter.INSTANCE.formatPattern(date, "MMM dd, yyyy"));
                long selectedMillis = it;
                fragment.selectedDate = new Date(selectedMillis);
                fragment.selectedOption = 3;
                // markSelected runs only when the option is not already selected; the continue
                // button is refreshed in both cases.
                if (!fragment.findCachedViewById(R.id.clOtherDate).isSelected()) {
                    View optionView = fragment.findCachedViewById(R.id.clOtherDate);
                    Preconditions.checkNotNullExpressionValue(optionView, "clOtherDate");
                    fragment.markSelected(optionView);
                }
                fragment.updateContinueButton();
                return;
            }
        }
    }
}
