/*
 * Observes two LiveData streams for the bank detail screen, with the branch chosen by the case
 * index. Index 0 receives routing number lookup results, stores them on the fragment and then
 * shows or clears the bank name. Any other index receives an ActionEvent error: the IL-CX_054 tag
 * gets a fixed try-again-later alert, and every other tag goes to the base fragment's error
 * display. Both branches hide the loader first.
 */
package app.payment.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.events.ActionEvent;
import app.observers2.BaseFragment;
import app.payment.model.RoutingInfo;
import app.util.DialogHelper;
import app.util.StringUtils;

import java.util.Objects;

public final class LiveDataObserver implements Observer {
    public final int caseIndex;
    public final BankDetailFragment owner;

    public LiveDataObserver(BankDetailFragment owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object payload) {
        switch (this.caseIndex) {
            case 0: {
                BankDetailFragment fragment = this.owner;
                RoutingInfo routingInfo = (RoutingInfo) payload;
                fragment.hideLoader();
                // The result is stored even when it is null or unsuccessful, so later readers of
                // routingInfo see the latest lookup, including a failed one.
                fragment.routingInfo = routingInfo;
                // Only status code "0" counts as success. A null result or any other code clears
                // the bank name, and on success the name passes through orEmpty before it is
                // shown.
                if (Objects.equals(routingInfo != null ? routingInfo.statusCode : null, "0")) {
                    RoutingInfo current = fragment.routingInfo;
                    fragment.setBankName(StringUtils.orEmpty(current != null ? current.bankName : null));
                } else {
                    fragment.clearBankName();
                }
                return;
            }
            default: {
                BankDetailFragment fragment = this.owner;
                ActionEvent event = (ActionEvent) payload;
                fragment.hideLoader();
                if (Objects.equals(event.requestTag, "IL-CX_054")) {
                    FragmentActivity activity = fragment.getActivity();
                    // Without an attached activity the alert is skipped.
                    if (activity != null) {
                        DialogHelper.Companion.showAlert(DialogHelper.COMPANION,
                                "We were not able to process this request. Please try again later.",
                                activity, null, false, null, new BankDetailDialogListener(fragment, 1), null, null,
                                null, null, false, 0.0F, false, 0, false, 32732);
                    }
                } else {
                    BaseFragment.showError(fragment, event, false, 2, null);
                }
                return;
            }
        }
    }
}
