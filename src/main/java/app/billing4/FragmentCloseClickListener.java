package app.billing4;

import android.view.View;

import app.observers2.BaseFragment;
import app.util.Preconditions;

public final class FragmentCloseClickListener implements View.OnClickListener {
    public final PaymentPlanStepOneFragment2 host;

    public FragmentCloseClickListener(PaymentPlanStepOneFragment2 fragment1, int type) {
        this.host = fragment1;
    }

    @Override
    public final void onClick(View it) {
        BaseFragment fragment = this.host;
        PaymentPlanStepOneFragment2 instance = PaymentPlanStepOneFragment2.nullInstance;
        Preconditions.checkNotNullParameter(fragment, "this$0");
        fragment.close();
    }
}
