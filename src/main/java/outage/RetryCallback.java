/*
 * Keeps the failed action event so that a retry from the no-connection dialog reloads the outage
 * map fragment with that event's data string.
 */
package outage;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class RetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent error;
    public final OutageMapFragment owner;

    public RetryCallback(OutageMapFragment outageMapFragment, ActionEvent actionEvent) {
        this.owner = outageMapFragment;
        this.error = actionEvent;
    }

    @Override
    public void onRetry() {
        OutageMapFragment owner = this.owner;
        String data = this.error.data;
        OutageMapFragment instance = OutageMapFragment.INSTANCE;
        owner.retryLoad(data);
    }
}
