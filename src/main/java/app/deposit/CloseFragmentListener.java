/*
 * Closes the activity that hosts the stop-service screen when its refresh callback fires.
 */
package app.deposit;

import android.app.Activity;
import app.model.Refreshable;

public final class CloseFragmentListener implements Refreshable {
    public final StopServiceFragment owner;

    public CloseFragmentListener(StopServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        Activity activity = this.owner.getActivity();
        // getActivity is null once the fragment is detached, and in that case nothing is finished.
        if (activity != null) {
            activity.finish();
        }

    }
}
