/*
 * Forwards a clicked energy row to its fragment: the row's key goes to the fragment's bundle
 * callback with a null bundle, and the click is dropped when no callback is set.
 */
package app.efficiency;

import app.callbacks.BundleCallback;
import app.energy.EnergyItemBuilder;
import energysaving.EnergyItem;

public final class EfficiencyItemListener implements EnergyItemBuilder.ItemListener {

    public final EfficiencyFragment fragment;

    public EfficiencyItemListener(EfficiencyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(EnergyItem energyItem) {
        int i2 = EfficiencyFragment.TYPE_DEFAULT;
        BundleCallback bundleCallback = fragment.getBundleCallback();
        if (bundleCallback != null) {
            bundleCallback.onResult(energyItem.key, null);
        }
    }
}
