package payment;

import com.google.android.gms.maps.GoogleMap;

import outage.OutageDetailFragment;

/**
 * Runs once a map has finished loading. Kind 6: the outage detail screen keeps the map and marks
 * the outage of its current page on it.
 */
public final class PaymentResultListener implements GoogleMap.OnMapLoadedCallback {
    public final Object target;
    public final GoogleMap map;
    public final int kind;

    public PaymentResultListener(Object target, GoogleMap map, int kind) {
        this.target = target;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void onMapLoaded() {
        switch (kind) {
            default:
                OutageDetailFragment outageDetail = (OutageDetailFragment) target;
                outageDetail.map = map;
                if (outageDetail.outages != null && !outageDetail.outages.isEmpty()) {
                    outageDetail.updateMap(outageDetail.currentLatLng(), map);
                }
                return;
        }
    }
}
