/*
 * Retry hook for a no-connection dialog raised by EfficiencyRankFragment: when the failed request
 * was GetEfficiencyRank, it asks the fragment to fetch the rank again.
 */
package app.efficiency;

import java.util.Objects;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class EfficiencyRankCallback implements NoConnectionDialogFragment.RetryListener {
    public final ActionEvent request;
    public final EfficiencyRankFragment owner;

    public EfficiencyRankCallback(final EfficiencyRankFragment owner, final ActionEvent request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void onRetry() {
        final String s = this.request.action;
        // Other actions, and a null action, are ignored.
        if (Objects.equals(s, "GetEfficiencyRank")) {
            this.owner.fetchEfficiencyRank();
        }
    }
}
