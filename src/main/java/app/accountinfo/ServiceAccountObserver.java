package app.accountinfo;

import androidx.lifecycle.Observer;

import app.events.ActionEvent;

/**
 * Mode 0: the bill delivery was saved, so the accounts are loaded again. Mode 1: a request of the
 * screen failed; the error is shown.
 */
public final class ServiceAccountObserver implements Observer<Object> {
    public final ServiceAccountFragment fragment;
    public final int mode;

    public ServiceAccountObserver(ServiceAccountFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        fragment.hideProgress();
        if (mode == 0) {
            fragment.clearSelection();
            fragment.loadCustomerInfo();
        } else if (value instanceof ActionEvent) {
            fragment.showError((ActionEvent) value);
        }
    }
}
