/*
 * Hands each list of saved service requests to its SavedServiceRequestFragment target after hiding
 * the progress.
 */
package formobservers;

import androidx.lifecycle.Observer;

import app.service.SavedServiceRequestFragment;
import models.ServiceRequestList;

/** Kind 0: The saved forms of the kind shown are listed on the saved-requests screen. */
public final class ServiceRequestsObserver implements Observer<ServiceRequestList> {
    public final Object target;
    public final int kind;

    public ServiceRequestsObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(ServiceRequestList result) {
        // The switch has just a default branch, so kind changes nothing; target must be a
        // SavedServiceRequestFragment or the cast throws.
        switch (kind) {
            default:
                SavedServiceRequestFragment fragment = (SavedServiceRequestFragment) target;
                fragment.hideProgress();
                fragment.showSavedRequests(result);
        }
    }
}
