package efficiency;

import app.dialogs.NoConnectionDialogFragment;
import app.efficiency.MyApplicationFragment;
import app.events.ActionEvent;

/**
 * Retry of the no-connection dialog on the programme applications screen: asks for the
 * applications' status again.
 */
public final class NavigationRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent event;
    public final MyApplicationFragment fragment;

    public NavigationRetryCallback(ActionEvent event, MyApplicationFragment fragment) {
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.requestStatus();
    }
}
