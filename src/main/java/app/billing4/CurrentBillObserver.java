/*
 * Handles LiveData values for CurrentBillFragment by mode. Mode 0 rebuilds the fragment's list
 * from its currentBill field. Any other mode treats the value as an ActionEvent, hides the loader
 * and routes by status code. Codes 102 and 103 show a message with a retry action, 105 starts
 * payment authorisation with a callback carrying the event, and any other code either calls
 * sendAccountEvent for the "IL-CX_064" API tag or passes the event to the base fragment's error
 * handling.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.events.ActionEvent;
import app.billing2.CurrentBillData;
import app.util.Preconditions;
import app.click.ClickDispatcher;
import app.observers2.BaseFragment;
import app.util.AppSnackbar;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

public final class CurrentBillObserver implements Observer {
    public final int mode;
    public final CurrentBillFragment owner;

    public CurrentBillObserver(CurrentBillFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object any) {
        switch (mode) {
            case 0:
                CurrentBillFragment owner = this.owner;
                CurrentBillData billData = (CurrentBillData) any;
                int i = CurrentBillFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(owner, "this$0");
                owner.setupRecyclerView();

                break;
            default:
                CurrentBillFragment owner2 = this.owner;
                ActionEvent event = (ActionEvent) any;
                int i2 = CurrentBillFragment.DEFAULT_FLAG;
                Preconditions.checkNotNullParameter(owner2, "this$0");
                // The loader is hidden before any branch, so every outcome starts without a
                // spinner.
                owner2.hideLoader();
                int code = event.statusCode;
                // Examples: code 103 shows the retry message, 105 starts authorisation, and a code
                // of 500 tagged "IL-CX_064" resends the account request.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        if (Preconditions.areEqual(event.apiTag, "IL-CX_064")) {
                             owner2.sendAccountEvent();
                        } else {
                             BaseFragment.handleError(owner2, event, false, 2, null);
                        }
                    } else {
                        owner2.handlePaymentAuth(new PaymentAuthCallback(owner2, event));
                    }
                } else {
                    FragmentActivity activity = owner2.getActivity();
                    // When the fragment has no activity, the retry message is skipped and the
                    // event is dropped.
                    if (activity != null)  {
                        // Indefinite message with a retry action.
                        AppSnackbar.AlertDialogShower shower = AppSnackbar.INSTANCE;
                        String message = event.message;
                        String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        AppSnackbar.AlertDialogShower.show(shower, activity, message, -2, string, new ClickDispatcher(owner2, event, 5), null, null, 0, 224);
                    }
                }

                break;
        }
    }
}
