/*
 * Turns a click on a demand-response row into a detail request: the StatusResult is stored in a
 * Bundle under DEMANDRESPONSEDATASET and passed, tagged DR_DETAIL, to the host fragment's bundle
 * callback.
 */
package app.efficiency;

import android.os.Bundle;

import app.callbacks.BundleCallback;
import energysaving.StatusResult;

public final class DemandResponseDetailLauncherAlt implements DemandResponseAdapter.OnItemClickListener {

    public final DemandResponseFragment host;

    public DemandResponseDetailLauncherAlt(final DemandResponseFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemClick(final StatusResult statusResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEMANDRESPONSEDATASET", statusResult);
        BundleCallback bundleCallback = this.host.getBundleCallback();
        // If no callback is set, nothing happens.
        if (bundleCallback != null) {
            bundleCallback.onResult("DR_DETAIL", bundle);
        }
    }
}
