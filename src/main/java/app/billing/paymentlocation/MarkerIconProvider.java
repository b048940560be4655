/*
 * Supplies the marker icon for payment locations on the clustered map: every item gets the same
 * blue location drawable, whatever it contains.
 */
package app.billing.paymentlocation;

import com.pelnelio.columbia.R;

import app.billing2.PaymentLocation;

import com.google.maps.android.clustering.ClusterItem;

import mapcluster.ClusterRenderer;

public final class MarkerIconProvider implements ClusterRenderer<PaymentLocation> {
    @Override
    public int getIconResId(ClusterItem clusterItem) {
        PaymentLocation paymentLocation = (PaymentLocation) clusterItem;
        return R.drawable.blue_location;
    }
}
