package app.energy;

import energysaving.OptionDetail;

/**
 * Told when a survey answer row is tapped, after its selection changed.
 */
public interface OptionClickCallback {
    void onOptionClick(OptionDetail option);
}
