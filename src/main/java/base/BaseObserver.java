package base;

import androidx.lifecycle.Observer;

/**
 * Observer shared by screens; index selects what the value means for target.
 */
public final class BaseObserver implements Observer<Object> {
    public final Object target;
    public final int index;

    public BaseObserver(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    /**
     * 4: the billing query was accepted (BILLING_QUERIES). Nothing is shown for it: the attachment
     * upload sent with the query reports the outcome to the user.
     */
    @Override
    public void onChanged(Object value) {
    }
}
