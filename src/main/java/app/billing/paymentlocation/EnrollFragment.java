package app.billing.paymentlocation;

import java.util.ArrayList;

import app.billing2.PaymentLocation;

/**
 * A payment location list that can be handed a new set of locations; null shows the full set again.
 */
public interface EnrollFragment {
    void updateLocations(ArrayList<PaymentLocation> locations);
}
