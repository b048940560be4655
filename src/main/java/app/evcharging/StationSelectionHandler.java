/*
 * Retries an action after a no-connection dialog: onRetry passes the stored event's actionId back
 * to the owning ChargingStationsFragment through onActionReceived.
 */
package app.evcharging;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class StationSelectionHandler implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent station;
    public final ChargingStationsFragment owner;
    public StationSelectionHandler(final ChargingStationsFragment owner, final ActionEvent event) {
        this.owner = owner;
        this.station = event;
    }

    @Override
    public final void onRetry() {
        this.owner.onActionReceived(this.station.actionId);
    }
}
