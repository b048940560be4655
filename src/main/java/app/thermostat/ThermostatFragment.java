package app.thermostat;

import app.observers2.BaseFragment;

/** A thermostat screen whose failed requests can be sent again by their tag. */
public abstract class ThermostatFragment extends BaseFragment {

    /** Sends again the request the tag names. */
    public abstract void handleTagEvent(String tag);
}
