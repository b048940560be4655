package app.efficiency;

import app.energy.EventListeners;
import energysaving.StationInfo;

/**
 * The goal row listener of the saving-tips screen: it keeps the goal last chosen.
 */
public final class GoalActionListener implements EventListeners.GoalClickListener {
    public StationInfo selectedGoal;

    @Override
    public void onSelectionChanged(StationInfo goal) {
        selectedGoal = goal;
    }
}
