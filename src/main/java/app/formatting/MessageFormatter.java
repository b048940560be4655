package app.formatting;

import app.model.Refreshable;

/**
 * Handed to the failure alert of the ways to save list; the alert keeps it with the dialog. The
 * screen has nothing to reload when the alert goes away, so refresh() does nothing.
 */
public final class MessageFormatter implements Refreshable {

    @Override
    public void refresh() {
    }
}
