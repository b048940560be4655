package app.callbacks;

import app.model.Refreshable;

/**
 * Handed to the failure alert of the EV charging screens; the alert keeps it with the dialog. The screen has nothing
 * to reload when the alert goes away, so refresh() does nothing.
 */
public final class EvFailureCallback implements Refreshable {

    @Override
    public void refresh() {
    }
}
