/*
 * Click listener for the budget plan unenroll screen that does one of two things per tap, chosen
 * by the type code. Type 0 opens the BUDGET_PLAN_ENROLLMENT module through CurrencyFormatter using
 * the fragment's host activity. Any other type shows an info dialog explaining the monthly budget
 * amount.
 */
package elnelio;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.observers2.BaseFragment;

import app.util.Preconditions;

import formatting.CurrencyFormatter;

public final class BudgetInfoClickListener implements View.OnClickListener {

    public final int type;

    public final ElneLioUnenrollFragment fragment;

    public BudgetInfoClickListener(ElneLioUnenrollFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    Fragment fragment = this.fragment;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    CurrencyFormatter formatter = CurrencyFormatter.INSTANCE;
                    FragmentActivity activity = fragment.getActivity();
                    // The fragment must be attached when tapped; a detached fragment has no
                    // activity, and this check fails instead of opening the module.
                    Preconditions.checkNotNull(activity);
                    formatter.openModule(activity, "BUDGET_PLAN_ENROLLMENT", null);
                    return;
                }
            default:
                {
                    BaseFragment fragment = this.fragment;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.showInfoDialog("Monthly Budget Amount is the amount due each month while you\u2019re on the Budget Plan. It's calculated by reviewing the usage history at your address, 30-year average weather, and the present and estimated cost of the product.");
                    return;
                }
        }
    }
}
