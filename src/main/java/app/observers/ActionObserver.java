package app.observers;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import app.account.ui.PaperlessAgreeCallback;
import app.account.ui.PaperlessBillingDialogFragment;
import app.account.ui.PaperlessEnrollFragment;
import app.accountinfo.ServiceAccountFragment;
import app.success.AlertBuilder;
import app.success.AlertFactory;

/**
 * Boolean results of a screen's request; mode picks the screen: 2 an account deleted from
 * ServiceAccountFragment (the list is loaded again), 11 the paperless enrolment of
 * PaperlessEnrollFragment (a success alert that closes the screen), 12 the acknowledgement of
 * PaperlessBillingDialogFragment (the dialog closes).
 */
public final class ActionObserver implements Observer<Object> {
    public final Object target;
    public final int mode;

    public ActionObserver(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        switch (mode) {
            case 2: {
                ServiceAccountFragment fragment = (ServiceAccountFragment) target;
                fragment.hideLoading();
                fragment.loadCustomerInfo();
                return;
            }
            case 11: {
                PaperlessEnrollFragment fragment = (PaperlessEnrollFragment) target;
                fragment.hideLoading();
                if (Boolean.TRUE.equals(value)) {
                    AlertBuilder alertBuilder = new AlertBuilder();
                    alertBuilder.setTitle(fragment.getLocalizedString(R.string.ML_Msg_Sucess) + "!");
                    alertBuilder.setMessage(fragment.getLocalizedString(R.string.ML_PaperlessEnrollSuccessMessage));
                    alertBuilder.returnLabel = fragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                    Bundle build = alertBuilder.build();
                    // The alert's refresh sets RESULT_OK and finishes the activity.
                    AlertFactory.INSTANCE.show(fragment.getChildFragmentManager(), build, new PaperlessAgreeCallback(fragment), null);
                }
                return;
            }
            default: {
                PaperlessBillingDialogFragment dialog = (PaperlessBillingDialogFragment) target;
                dialog.hideLoading();
                if (Boolean.TRUE.equals(value)) {
                    dialog.dismiss();
                }
            }
        }
    }
}
