/*
 * Turns a tap on a location in the list into navigation: the chosen location is packed by
 * PaymentLocationDetailFragment.createArguments and passed, with the key PAYMENT_LOCATION_DETAIL,
 * to the owning list fragment's bundle callback. If the owner has no callback at that moment, the
 * tap is dropped.
 */
package app.billing.paymentlocation;

import android.os.Bundle;

import app.billing2.PaymentLocation;

import app.callbacks.BundleCallback;

import app.payment.LocationListAdapter;

public final class LocationSelectionCallback implements LocationListAdapter.LocationSelectListener {
    public final PaymentLocationListFragment owner;

    public LocationSelectionCallback(PaymentLocationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(PaymentLocation payLoc) {
        BundleCallback callback = owner.getBundleCallback();
        if (callback != null) {
            Bundle bundle = PaymentLocationDetailFragment.createArguments(payLoc);
            callback.onResult("PAYMENT_LOCATION_DETAIL", bundle);
        }
    }
}
