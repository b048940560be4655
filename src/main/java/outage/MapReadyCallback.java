/*
 * Registers, once the map is ready, a map-loaded callback that is given both the outage detail
 * fragment and the map controller.
 */
package outage;

import app.util.Preconditions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import payment.PaymentResultListener;

public final class MapReadyCallback implements OnMapReadyCallback {
    public final OutageDetailFragment outageDetail;

    @Override
    public final void onMapReady(GoogleMap mapController) {
        OutageDetailFragment outageDetail = this.outageDetail;
        int indexUnset = OutageDetailFragment.INDEX_UNSET;
        Preconditions.checkNotNullParameter(outageDetail, "this$0");
        // Registering on map load rather than acting at once means the listener's work waits until
        // the map has finished rendering.
        mapController.setOnMapLoadedCallback(new PaymentResultListener(outageDetail, mapController, 6));
    }

    public MapReadyCallback(OutageDetailFragment outageDetail) {
        this.outageDetail = outageDetail;
    }
}
