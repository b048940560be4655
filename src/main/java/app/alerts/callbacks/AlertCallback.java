package app.alerts.callbacks;

import app.model.Refreshable;

/**
 * Callback of an information-only alert (e.g. a failed request): the alert closes itself and
 * nothing on the screen behind it needs refreshing.
 */
public final class AlertCallback implements Refreshable {

    public AlertCallback() {
    }

    @Override
    public void refresh() {
        // The alert's only action is to close; the screen keeps its current state.
    }
}
