package app.billing4;

import android.view.View;
import android.widget.CompoundButton;

import com.pelnelio.columbia.R;

/**
 * The date-of-birth radio button of the Direct Debit form: checking it shows that field in place of the
 * other (see DirectDebitStep1Fragment.updatePaymentOption).
 */
public final class DateOfBirthCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DirectDebitStep1Fragment fragment;
    public final int mode;

    public DateOfBirthCheckedListener(DirectDebitStep1Fragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // The two buttons may not share a RadioGroup, so the other one is unchecked here.
            View other = fragment.findCachedView(R.id.rbABN);
            if (other instanceof CompoundButton) {
                ((CompoundButton) other).setChecked(false);
            }
            fragment.updatePaymentOption();
        }
    }
}
