/*
 * Reacts to radio selection for one of two screens. Selector 0 switches a DR event detail chart
 * between event, monthly and yearly modes, while any other selector re-sorts a charging station
 * list by distance or rates.
 */
package app.efficiency;

import android.widget.RadioGroup;

import com.pelnelio.columbia.R;

import app.evcharging.ChargingStationListFragment;
import app.observers2.BaseFragment;

// Shared radio listener; the selector decides which fragment it serves.
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int selector;

    /**
     * Stored untyped and cast per selector; a fragment that does not match its selector fails with
     * ClassCastException on the first check change.
     */
    public final Object target;

    public RadioCheckedListener(BaseFragment fragment, int selector) {
        this.selector = selector;
        this.target = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only 0 selects the chart branch; every other value takes the station branch.
        switch (this.selector) {
            case 0:
                {
                    DrEventDetailFragment fragment = (DrEventDetailFragment) this.target;
                    // Event, monthly and yearly map to chartMode 1, 2 and 3, and the chart reloads
                    // after each change; an unrecognised id leaves the mode and chart as they
                    // were.
                    if (checkedId == R.id.rbEvent) {
                        fragment.chartMode = 1;
                        fragment.loadSavingsChart();
                    } else if (checkedId == R.id.rbMonthly) {
                        fragment.chartMode = 2;
                        fragment.loadSavingsChart();
                    } else if (checkedId == R.id.rbYearly) {
                        fragment.chartMode = 3;
                        fragment.loadSavingsChart();
                    }
                    return;
                }
            default:
                {
                    ChargingStationListFragment fragment = (ChargingStationListFragment) this.target;
                    // The same station list is rebound with order 1 for distance or 2 for rates;
                    // other ids change nothing.
                    if (checkedId == R.id.rbDistance) {
                        fragment.bindStationAdapter(fragment.stations, 1);
                    } else if (checkedId == R.id.rbRates) {
                        fragment.bindStationAdapter(fragment.stations, 2);
                    }
                    return;
                }
        }
    }

}
