package app.payment.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.billing2.PaymentRecord;
import app.events.ActionEvent;
import app.observers2.BaseFragment;
import app.util.AppSnackbar;

/**
 * Observer for ManagePaymentMethodFragment. Case 0: a request failed; 102/103 offer a retry, 105
 * waits for the connection, a failed list read shows an empty list, others show the error. Case 1:
 * the pending bank payment came back, then the AutoPay enrolment is read before the edit or
 * removal goes on. Any other case: pending payments, which hide the progress.
 */
public final class ResponseObserver implements Observer {
    public final ManagePaymentMethodFragment owner;
    public final int caseIndex;

    public ResponseObserver(ManagePaymentMethodFragment owner, int caseIndex) {
        this.owner = owner;
        this.caseIndex = caseIndex;
    }

    @Override
    public void onChanged(Object payload) {
        ManagePaymentMethodFragment fragment = owner;
        switch (caseIndex) {
            case 0: {
                ActionEvent event = (ActionEvent) payload;
                fragment.hideProgress();
                int code = event.code;
                if (code == 102 || code == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        String retryText = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        AppSnackbar.AlertDialogShower.show$default(AppSnackbar.shower, activity, event.message, -2, retryText,
                                new SwitchClickListener(fragment, event, 0), null, null, 0, 224);
                    }
                } else if (code == 105) {
                    fragment.runPendingAction(new PendingEventAction(fragment, event));
                } else if ("IL-CX_043".equals(event.requestTag)) {
                    // No pending payment to report: the edit or removal goes on without one.
                    fragment.bankProfile = null;
                    fragment.autoPayViewModel.fetchAutoPayStatus();
                } else if ("GET_ALL_PROFILE".equals(event.requestTag) || "IL-CX_049".equals(event.requestTag)) {
                    fragment.showPaymentMethods(new java.util.ArrayList<>());
                } else if ("IL-CX_047".equals(event.requestTag)) {
                    fragment.autoPayConsent = null;
                    fragment.showRemovalDialog();
                } else {
                    BaseFragment.showError(fragment, event, false, 2, null);
                }
                return;
            }
            case 1:
                fragment.bankProfile = (PaymentRecord) payload;
                fragment.autoPayViewModel.fetchAutoPayStatus();
                return;
            default:
                fragment.hideProgress();
        }
    }
}
