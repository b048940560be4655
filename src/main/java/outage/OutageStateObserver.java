/*
 * Observes two live streams for the outage map screen, with the branch picked by kind. Kind 0
 * handles an outage state change: it resets the detail overview, hides progress and redraws the
 * selected marker. Any other kind handles an action event after hiding progress. Codes 102 and 103
 * show a dialog with a retry button, code 105 starts the retry flow, and every other code shows
 * the event's message as an error.
 */
package outage;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.Objects;

import app.util.Preconditions;
import app.click.ClickDispatcher;
import app.events.ActionEvent;
import outagedata.OutageOverview;
import outagedata.OutageState;
import app.util.AppSnackbar;

public final class OutageStateObserver implements Observer {
    public final int kind;
    public final OutageMapFragment owner;

    public OutageStateObserver(OutageMapFragment outageMapFragment, int i) {
        this.kind = i;
        this.owner = outageMapFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                OutageMapFragment this$0 = this.owner;
                OutageState outageState = (OutageState) obj;
                OutageMapFragment instance = OutageMapFragment.INSTANCE;
                Preconditions.checkNotNullParameter(this$0, "this$0");
                Objects.requireNonNull(this$0.detailState);
                // The overview is reset to a fresh OutageOverview before the marker is redrawn
                // from the detail state.
                this$0.detailState.overview = new OutageOverview();
                this$0.hideProgress();
                this$0.refreshMarker(this$0.selectedMarker);
                return;
            default:
                OutageMapFragment this$02 = this.owner;
                ActionEvent action = (ActionEvent) obj;
                OutageMapFragment instance2 = OutageMapFragment.INSTANCE;
                Preconditions.checkNotNullParameter(this$02, "this$0");
                this$02.hideProgress();
                int code = action.code;
                // For example, code 102 or 103 takes the dialog branch, 105 goes to the retry
                // callback, and 104 falls to showError.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        this$02.showError(action.message);
                        return;
                    } else {
                        // RetryCallback keeps this event so that a retry reloads with the event's
                        // data.
                        this$02.runRetry(new RetryCallback(this$02, action));
                        return;
                    }
                } else {
                    // The event's data goes to the dialog's click handler. Without an attached
                    // activity, no dialog is shown and the event ends here.
                    String url = action.data;
                    FragmentActivity activity = this$02.getActivity();
                    if (activity != null) {
                        AppSnackbar.AlertDialogShower alertDialogShower = AppSnackbar.instance;
                        String message = action.message;
                        String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        // The dialog's button text is the retry string read from the application
                        // resources.
                        AppSnackbar.AlertDialogShower.showDialog$default(alertDialogShower, activity, message, -2, string, new ClickDispatcher(this$02, url, 26), null, null, 0, 224);
                        return;
                    }
                    return;
                }
        }
    }
}
