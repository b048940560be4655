/*
 * Reacts to radio button changes for three different fragments. The kind number picks which
 * fragment the stored target is. The id of the checked button then chooses what to update: the
 * billing history type, the gas or power graph, or the name and address fields.
 */
package app.billing4;

import android.widget.RadioGroup;

import app.observers2.BaseFragment;
import com.pelnelio.columbia.R;
import app.efficiency.EfficiencyRecommendationFragment;
import app.outage.report.NameAddressFragment;

public final class RadioGroupSwitchListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Kinds 0 and 1 have their own branches, and any other value takes the default branch. The
     * target must match the fragment type that its branch casts to.
     */
    public final int kind;

    public final Object target;

    public RadioGroupSwitchListener(BaseFragment baseFragment, int i10) {
        this.kind = i10;
        this.target = baseFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i10) {
        switch (this.kind) {
            case 0:
                BillingHistoryFragment billingHistoryFragment = (BillingHistoryFragment) this.target;
                int i11 = BillingHistoryFragment.DEFAULT_TAB;
                // rbBills sets history type 1 and rbPayments sets 2. Any other id leaves the type
                // as it is, but the history is still updated below.
                if (i10 != R.id.rbBills) {
                    if (i10 == R.id.rbPayments) {
                        billingHistoryFragment.historyType = 2;
                    }
                } else {
                    billingHistoryFragment.historyType = 1;
                }
                billingHistoryFragment.updateBillingHistory();
                return;
            case 1:
                EfficiencyRecommendationFragment efficiencyRecommendationFragment = (EfficiencyRecommendationFragment) this.target;
                int i12 = EfficiencyRecommendationFragment.DEFAULT_POSITION;
                // rbPower shows the graph with true and rbGas with false. Any other checked id
                // changes nothing.
                if (i10 != R.id.rbGas) {
                    if (i10 == R.id.rbPower) {
                        efficiencyRecommendationFragment.showGraphFragment(true);
                    }
                } else {
                    efficiencyRecommendationFragment.showGraphFragment(false);
                }
                return;
            default:
                NameAddressFragment nameAddressFragment = (NameAddressFragment) this.target;
                int i13 = NameAddressFragment.DEFAULT_FIELD;
                // Both rbLastName and rbStreetAddress refresh the fields. Any other id returns
                // without doing anything.
                if (i10 != R.id.rbLastName) {
                    if (i10 == R.id.rbStreetAddress) {
                        nameAddressFragment.refreshFields();
                        return;
                    }
                    return;
                }
                nameAddressFragment.refreshFields();
                return;
        }
    }
}
