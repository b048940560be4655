/*
 * Delivers the track-request response to its screen. Whatever kind is given, the single branch
 * hides the progress, stores the response on the fragment and lists it.
 */
package app.observer;

import androidx.lifecycle.Observer;

import app.model.TrackRequestResponse;
import app.service.TrackServiceRequestFragment;

/** Kind 0: the submitted service requests are listed on the track-request screen. */
public final class ViewModelObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ViewModelObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Only a default label, so kind never changes the outcome.
        switch (kind) {
            default:
                TrackServiceRequestFragment fragment = (TrackServiceRequestFragment) target;
                fragment.hideProgress();
                // Stored even when null, replacing the earlier response.
                fragment.trackRequests = (TrackRequestResponse) value;
                fragment.showRequests(fragment.trackRequests);
        }
    }
}
