/*
 * Receives the outcome of a location update: a success flag and two lists of payment locations.
 */
package app.billing.paymentlocation;

import java.util.ArrayList;

import app.billing2.PaymentLocation;

public interface PaymentLocationsListener {

    void onLocationsUpdated(boolean success, ArrayList<PaymentLocation> locations, ArrayList<PaymentLocation> allLocations);
}
