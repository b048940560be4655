package dialoglisteners;

import app.model.Refreshable;

/**
 * Handed to a failure alert; the alert keeps it with the dialog. The screen has nothing to reload
 * when the alert goes away, so refresh() does nothing.
 */
public final class CloseListener implements Refreshable {

    @Override
    public void refresh() {
    }
}
