/*
 * Implements GoalClickListener by ignoring every selection change, for callers that need a
 * listener but no reaction.
 */
package app.efficiency;

import app.energy.EventListeners;
import energysaving.StationInfo;

public final class NoOpSelectionListener implements EventListeners.GoalClickListener {
    @Override
    public void onSelectionChanged(StationInfo newerRecord)  {
    }
}
