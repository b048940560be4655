/*
 * Reacts to the payment-method screen's observed events. Kind 0 marks a finished step: it hides
 * the loader and moves on to the pending step. Any other kind receives an ActionEvent error and
 * picks how to show it from the event code and key. Both paths hide the loader first.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.util.Preconditions;
import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import app.events.ActionEvent;
import app.ratedialog.DispatchClickListener;
import util.SnackbarHelper;

public final class PaymentEventObserver implements Observer {
    public final int kind;
    public final PaymentMethodFragment owner;

    public PaymentEventObserver(PaymentMethodFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                PaymentMethodFragment owner = this.owner;
                owner.hideLoader();
                owner.dispatchPendingStep();
                return;
            }
            default: {
                PaymentMethodFragment owner = this.owner;
                ActionEvent event = (ActionEvent) value;
                owner.hideLoader();
                int code = event.code;
                // Codes 102 and 103 show a snackbar with a retry action. Code 105 opens the
                // no-connection dialog, whose retry resubmits the account info. Code 400 under the
                // user-existence key shows the user-not-found screen. Any other error shows its
                // message; for example, code 400 under another key shows the message.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (Preconditions.areEqual(event.key, "CHECK_USER_EXISTENCE") && event.code == 400) {
                            owner.showUserNotFound();
                        } else {
                            owner.showError(event.message);
                        }
                    } else {
                        owner.showNoConnectionDialog(new DialogActionCallback(owner, event));
                    }
                } else {
                    FragmentActivity activity = owner.getActivity();
                    // With no activity, such as after the fragment detaches, the snackbar is
                    // skipped.
                    if (activity != null) {
                        String retryText = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.show(SnackbarHelper.companion, activity, event.message, -2, retryText,
                                new DispatchClickListener(owner, event, 20), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}
