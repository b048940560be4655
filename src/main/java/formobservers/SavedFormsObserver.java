/*
 * Passes a saved-forms result to its SavedServiceRequestFragment target, ending the progress
 * first.
 */
package formobservers;

import androidx.lifecycle.Observer;

import app.service.SavedServiceRequestFragment;
import models.ServiceRequestList;

/** Kind 0: The saved forms a search found are listed on the saved-requests screen. */
public final class SavedFormsObserver implements Observer<ServiceRequestList> {
    public final Object target;
    public final int kind;

    public SavedFormsObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(ServiceRequestList result) {
        // Only a default branch exists, so every kind takes it; a target of any other type throws
        // ClassCastException.
        switch (kind) {
            default:
                SavedServiceRequestFragment fragment = (SavedServiceRequestFragment) target;
                fragment.hideProgress();
                fragment.showSavedRequests(result);
        }
    }
}
