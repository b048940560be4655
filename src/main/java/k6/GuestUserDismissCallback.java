package k6;

import app.model.Refreshable;

/**
 * Handed to the failure alert of the guest user screen; the alert keeps it with the dialog. The screen
 * has nothing to reload when the alert goes away, so refresh() does nothing.
 */
public final class GuestUserDismissCallback implements Refreshable {

    @Override
    public void refresh() {
    }
}
