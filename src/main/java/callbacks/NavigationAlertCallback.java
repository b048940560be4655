package callbacks;

import app.model.Refreshable;

/**
 * Handed to the failure alert of a screen without a listed kind; the alert keeps it with the dialog. The screen has nothing
 * to reload when the alert goes away, so refresh() does nothing.
 */
public final class NavigationAlertCallback implements Refreshable {

    @Override
    public void refresh() {
    }
}
