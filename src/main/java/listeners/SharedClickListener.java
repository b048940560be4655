package listeners;

import android.view.View;

import app.observers2.BaseFragment;

/**
 * Click listener shared by screens; action selects what runs on target.
 */
public final class SharedClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public SharedClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // 21: the budget balance explanation on the budget plan screen.
        if (action == 21) {
            ((BaseFragment) target).showInfoDialog("Budget Balance is the difference between the charges for your actual usage and the Monthly Budget Amounts you have been billed while on the Budget Plan.");
        }
    }
}
