/*
 * Observer for two autopay streams, chosen by caseId. Case 0 receives a UsageRecord and posts a
 * "GET_AUTOPAY" event to the autopay view model, so the autopay data is requested again. Any other
 * caseId hides the progress indicator and shows the unenroll-success dialog while the fragment
 * still has an activity.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import app.billing.AutoPayViewModel;
import app.billing2.UsageRecord;
import app.util.DialogHelper;

public final class AutoPayUnenrollObserver implements Observer {
    /**
     * 0 selects the reload branch; any other value selects the dialog branch, which casts the item
     * to Boolean but never reads it.
     */
    public final int caseId;
    public final AutoPayFragment fragment;

    public AutoPayUnenrollObserver(AutoPayFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object item) {
        switch (this.caseId) {
            case 0:
                AutoPayFragment owner = this.fragment;
                UsageRecord usageRecord = (UsageRecord) item;
                int i = AutoPayFragment.INITIAL_POSITION;
                AutoPayViewModel autoPayViewModel = owner.autoPayViewModel;
                autoPayViewModel.getEvents().post("GET_AUTOPAY");
                return;
            default:
                AutoPayFragment autoPayFragment = this.fragment;
                Boolean bool = (Boolean) item;
                int i2 = AutoPayFragment.INITIAL_POSITION;
                autoPayFragment.hideProgress();
                FragmentActivity activity = autoPayFragment.getActivity();
                // getActivity returns null once the fragment is detached, and then no dialog is
                // shown.
                if (activity != null) {
                    String stringRes = autoPayFragment.getStringRes(R.string.ML_AutoPay_UnenrollSuccess);
                    DialogHelper.DialogBuilder.show(DialogHelper.INSTANCE, stringRes, activity, null, false, null, SupportClickAction.HELP_ACTION, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                    return;
                }
                return;
        }
    }
}
