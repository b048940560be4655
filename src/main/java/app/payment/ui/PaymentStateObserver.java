/*
 * Observes three LiveData streams for the manage payment method screen, chosen by case index.
 * Index 0 handles ActionEvent errors. Error types 102 and 103 show a snackbar with a retry action,
 * type 105 hands a PendingEventAction to the fragment, and all other types either recover by
 * request tag or fall back to the base fragment's error display. Index 1 stores a new payment
 * method list and refreshes it, and any other index refreshes the list for the selected tab.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.events.ActionEvent;
import app.observers2.BaseFragment;
import util.SnackbarHelper;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;

public final class PaymentStateObserver implements Observer {
    public final int caseIndex;
    public final ManagePaymentMethodFragment owner;

    public PaymentStateObserver(ManagePaymentMethodFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object payload) {
        switch (this.caseIndex) {
            case 0: {
                ManagePaymentMethodFragment fragment = this.owner;
                ActionEvent event = (ActionEvent) payload;
                fragment.hideLoader();
                int errorType = event.errorType;
                // Routing: 102 and 103 go to the retry snackbar, 105 to the pending action, and
                // every other type to the tag switch.
                if (errorType != 102 && errorType != 103) {
                    if (errorType != 105) {
                        String tag = event.requestTag;
                        if (tag != null) {
                            // Known tags recover without showing an error. IL-CX_043 clears the
                            // auto pay info and refetches the status, IL-CX_049 refreshes the
                            // list, IL-CX_050 clears the status and redraws it, and
                            // GET_ALL_PROFILE binds an empty profile list. A null or unknown tag
                            // falls through to showError.
                            switch (tag) {
                                case "IL-CX_043":
                                    fragment.autoPayInfo = null;
                                    // The loader is shown again because the status fetch starts a
                                    // new request right after the loader was hidden above.
                                    fragment.showLoader();
                                    fragment.autoPayViewModel.fetchAutoPayStatus();
                                    return;
                                case "IL-CX_049":
                                    fragment.refreshPaymentMethods();
                                    return;
                                case "IL-CX_050":
                                    fragment.autoPayStatus = null;
                                    fragment.updateAutoPayView();
                                    return;
                                case "GET_ALL_PROFILE":
                                    fragment.bindPaymentProfiles(new ArrayList<>());
                                    return;
                                default:
                                    break;
                            }
                        }
                        BaseFragment.showError(fragment, event, false, 2, null);
                    } else {
                        fragment.runPendingAction(new PendingEventAction(fragment, event));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        String retryText = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        // The retry action is SwitchClickListener index 0, which resends the
                        // request named by the event's tag through retryRequest.
                        SnackbarHelper.Companion.show(SnackbarHelper.COMPANION, activity, event.message, -2, retryText,
                                new SwitchClickListener(fragment, event, 0), null, null, 0, 224);
                    }
                }
                return;
            }
            case 1: {
                ManagePaymentMethodFragment fragment = this.owner;
                ArrayList list = (ArrayList) payload;
                fragment.hideLoader();
                fragment.paymentMethodList = list;
                fragment.refreshPaymentMethods();
                return;
            }
            default: {
                ManagePaymentMethodFragment fragment = this.owner;
                fragment.hideLoader();
                // Tab 1 refreshes the payment methods and tab 3 refreshes the bank methods; any
                // other tab only has the loader hidden.
                int tab = fragment.selectedTab;
                if (tab != 1) {
                    if (tab == 3) {
                        fragment.refreshBankMethods();
                    }
                } else {
                    fragment.refreshPaymentMethods();
                }
                return;
            }
        }
    }
}
