/*
 * Retries after a no-connection dialog: when the original event was "RECOMMENDATIONS", the owner
 * fragment fetches recommendations again.
 */
package app.efficiency;

import java.util.Objects;

import app.dialogs.NoConnectionDialogFragment;
import app.events.ActionEvent;

public final class RecommendationsCallback implements NoConnectionDialogFragment.RetryListener {
    public final EfficiencyRecommendationFragment owner;
    public final ActionEvent event;

    public RecommendationsCallback(EfficiencyRecommendationFragment owner, ActionEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void onRetry() {
        EfficiencyRecommendationFragment owner = this.owner;
        String action = this.event.action;
        // A null owner throws here, before the action is checked.
        Objects.requireNonNull(owner);
        // Any other action makes retry a no-op.
        if (Objects.equals(action, "RECOMMENDATIONS")) {
            owner.fetchRecommendations();
        }
    }
}
