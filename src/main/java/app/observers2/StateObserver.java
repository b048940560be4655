/*
 * A LiveData observer that keeps a target screen and an index and acts only when the index is 20.
 * Then target is a BrilaNixFragment, and a true value opens the success screen in its child
 * fragment manager. Any other index does nothing.
 */
package app.observers2;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import app.brilanix.BrilaNixFragment;
import app.brilanix.DashboardRedirect;
import app.paybill.success.PayBillSuccessFragment;

/**
 * Observer shared by screens; index selects what the value means for target.
 */
public final class StateObserver implements Observer<Object> {
    public final Object target;
    public final int index;

    public StateObserver(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onChanged(Object value) {
        // With index 20 the target must be a BrilaNixFragment, or the cast throws.
        if (index == 20) {
            // Promise to pay was set up (IL-CX_037): the result, then home.
            BrilaNixFragment fragment = (BrilaNixFragment) target;
            // Hidden for every value, so a false or null result ends the loading without anything
            // else shown.
            fragment.hideLoader();
            // Only Boolean.TRUE counts. A fragment no longer attached to a context skips the
            // result.
            if (Boolean.TRUE.equals(value) && fragment.getContext() != null) {
                Bundle args = new Bundle();
                args.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", fragment.getLocalizedString(R.string.ML_Msg_Sucess));
                args.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", fragment.getLocalizedString(R.string.ML_PROMISE_TO_PAY));
                args.putString("com.pelnelio.scm_ACTION_LABEL", fragment.getLocalizedString(R.string.ML_Common_ReturnHome));
                args.putString("com.pelnelio.scm.KEY_SOURCE", "PROMISE_TO_PAY_BILLING");
                // Shown in the fragment's child fragment manager, with a DashboardRedirect built
                // from this fragment as its action.
                PayBillSuccessFragment.Companion.show(PayBillSuccessFragment.Companion, fragment.getChildFragmentManager(), args,
                        new DashboardRedirect(fragment), null, 0);
            }
        }
        // Other indices belong to other screens.
    }
}
