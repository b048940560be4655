package base;

import androidx.lifecycle.Observer;

import app.billing4.DirectDebitStep1Fragment;
import app.events.ActionEvent;

/**
 * Observer of failed requests shared by screens; index selects the screen's handling.
 */
public final class BaseFragmentObserver implements Observer<Object> {
    public final Object target;
    public final int index;

    public BaseFragmentObserver(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onChanged(Object value) {
        if (index == 8) {
            // Direct debit sign-up: the lookup failed, so the reason is shown on the form.
            DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) target;
            fragment.hideLoader();
            fragment.showError((ActionEvent) value, false);
        }
    }
}
