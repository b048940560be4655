package outage;

import app.util.Preconditions;
import maps.MapCallback;
import maps.MapController;
import payment.PaymentResultListener;

/**
 * Lets the map finish loading before use: runWhenReady gets a listener holding this fragment and
 * the controller it was handed.
 */
public final class MapReadyCallback implements MapCallback {
    public final OutageDetailFragment outageDetail;

    @Override
    public final void onMapReady(MapController mapController) {
        OutageDetailFragment outageDetail = this.outageDetail;
        int indexUnset = OutageDetailFragment.INDEX_UNSET;
        Preconditions.checkNotNullParameter(outageDetail, "this$0");
        mapController.runWhenReady(new PaymentResultListener(outageDetail, mapController, 6));
    }

    public MapReadyCallback(OutageDetailFragment outageDetail) {
        this.outageDetail = outageDetail;
    }
}
