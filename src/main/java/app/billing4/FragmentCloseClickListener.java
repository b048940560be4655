/*
 * Click listener that closes the PaymentPlanStepTwoFragment it was built with; the type argument
 * is ignored, so every instance behaves the same.
 */
package app.billing4;

import android.view.View;

import app.observers2.BaseFragment;
import app.util.Preconditions;

public final class FragmentCloseClickListener implements View.OnClickListener {
    public final PaymentPlanStepTwoFragment host;

    public FragmentCloseClickListener(PaymentPlanStepTwoFragment fragment1, int type) {
        this.host = fragment1;
    }

    @Override
    public final void onClick(View it) {
        BaseFragment fragment = this.host;
        PaymentPlanStepTwoFragment instance = PaymentPlanStepTwoFragment.nullInstance;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        // close is declared on BaseFragment, which is why the host is held through that type.
        fragment.close();
    }
}
