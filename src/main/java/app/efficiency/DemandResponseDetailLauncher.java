/*
 * Forwards a tapped demand-response item to the host fragment: the StatusResult goes into a Bundle
 * under DEMANDRESPONSEDATASET and reaches the fragment's bundle callback tagged DR_DETAIL.
 */
package app.efficiency;

import android.os.Bundle;

import app.callbacks.BundleCallback;
import energysaving.StatusResult;

public final class DemandResponseDetailLauncher implements DemandResponseAdapter.OnItemClickListener {

    public final DemandResponseFragment host;

    public DemandResponseDetailLauncher(final DemandResponseFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemClick(final StatusResult statusResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEMANDRESPONSEDATASET", statusResult);
        BundleCallback bundleCallback = this.host.getBundleCallback();
        // With no callback registered, the click is dropped.
        if (bundleCallback != null) {
            bundleCallback.onResult("DR_DETAIL", bundle);
        }
    }
}
