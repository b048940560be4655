/*
 * Turns a tapped service option into navigation: while the fragment is attached to an activity,
 * the option's key, such as STOP_SERVICE, is the destination, opened with no extras; taps while
 * detached are ignored.
 */
package app.service;

import androidx.fragment.app.FragmentActivity;

import app.util.Preconditions;
import models.ServiceOption;
import formatting.CurrencyFormatter;
import options.ServiceOptionDelegate;

public final class ServiceSelectionHandler implements ServiceOptionDelegate.Listener {
    public final ServiceRequestFragment fragment;

    public ServiceSelectionHandler(ServiceRequestFragment serviceRequestFragment) {
        this.fragment = serviceRequestFragment;
    }

    @Override
    public void onOptionClick(ServiceOption option) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Preconditions.areEqual(option.key, "TRANSFER_SERVICE");
            CurrencyFormatter.navigator.navigate(activity, option.key, null);
        }
    }
}
