/*
 * Acts on a boolean result of a paperless request against the screen held in target, with mode
 * deciding how target is cast. Both branches hide the loading indicator first. After that, a null
 * or false result does nothing more. Only mode 10 is checked explicitly; every other mode is
 * handled as the dialog case.
 */
package app.ebill;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import app.account.ui.PaperlessBillingDialogFragment;
import app.account.ui.PaperlessEnrollFragment;
import app.account.ui.PaperlessTermsCallback;
import app.success.AlertBuilder;
import app.success.AlertFactory;

/**
 * Boolean results of the paperless requests. Mode 10: the edited email of PaperlessEnrollFragment
 * (a success alert that closes the screen). Mode 11: paperless cancelled from
 * PaperlessBillingDialogFragment (its listener confirms, then the dialog closes).
 */
public final class EbillObserver implements Observer<Boolean> {
    public final Object target;
    public final int mode;

    public EbillObserver(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onChanged(Boolean success) {
        if (mode == 10) {
            PaperlessEnrollFragment fragment = (PaperlessEnrollFragment) target;
            fragment.hideLoading();
            // Boolean.TRUE.equals treats a null result like false, so only a true value builds and
            // shows the success alert.
            if (Boolean.TRUE.equals(success)) {
                AlertBuilder alertBuilder = new AlertBuilder();
                alertBuilder.setTitle(fragment.getLocalizedString(R.string.ML_Msg_Sucess) + "!");
                alertBuilder.setMessage(fragment.getLocalizedString(R.string.ML_Service_EmailIdLabel));
                alertBuilder.returnLabel = fragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                Bundle build = alertBuilder.build();
                AlertFactory.INSTANCE.show(fragment.getChildFragmentManager(), build, new PaperlessTermsCallback(fragment), null);
            }
            return;
        }
        // Any mode other than 10 lands here, so target must be a PaperlessBillingDialogFragment or
        // this cast throws.
        PaperlessBillingDialogFragment dialog = (PaperlessBillingDialogFragment) target;
        dialog.hideLoading();
        if (Boolean.TRUE.equals(success)) {
            // A dialog without an alertListener is still dismissed on success; only the confirm
            // call is skipped.
            if (dialog.alertListener != null) {
                dialog.alertListener.onConfirm();
            }
            // The listener's onConfirm is called before the dialog is asked to dismiss.
            dialog.dismiss();
        }
    }
}
