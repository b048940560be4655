/*
 * Observer that applies results to one of two screens. When built with a LevelPayFragment, that
 * branch always runs and type is ignored: a non-null ReferenceCode shows its code and reloads the
 * Level Pay data, and null shows a failure message. Otherwise type 0 stores a plan list on the
 * PaymentPlanStepOneFragment's enrollment data and rebinds the plan views. Any other type treats
 * the value as an ActionEvent and routes it by its code.
 */
package app.billing4;

import com.pelnelio.columbia.R;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.util.Preconditions;

import app.events.ActionEvent;

import java.util.ArrayList;

import app.payment4.PaymentPlanResult;

import utils.AccountManager;
import app.util.DialogHelper;

public final class ResultObserver implements Observer {
    public final int type;
    /**
     * Null when built with the LevelPayFragment constructor, which is why that branch is checked
     * before the switch.
     */
    public final PaymentPlanStepOneFragment fragment;

    public ResultObserver(PaymentPlanStepOneFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
        this.levelPayFragment = null;
    }

    /** The Level Pay screen's un-enrolment result (type 12): a reference code when it was done. */
    public final LevelPayFragment levelPayFragment;

    public ResultObserver(LevelPayFragment levelPayFragment, int type) {
        this.type = type;
        this.fragment = null;
        this.levelPayFragment = levelPayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        if (this.levelPayFragment != null) {
            // Enrolled or left: the server's message, then the plan and its state are read again.
            levelPayFragment.hideLoader();
            if (obj != null) {
                levelPayFragment.showMessage(((app.billing2.ReferenceCode) obj).code, false);
                // Both events are sent in this order after the message is shown.
                levelPayFragment.handleLevelPayEvent("LEVEL_PAY");
                levelPayFragment.handleLevelPayEvent("LEVEL_PAY_ENROLL");
            } else {
                levelPayFragment.showError(levelPayFragment.getLabel(R.string.ML_FAILURE));
            }
            return;
        }
        switch (this.type) {
            case 0: {
                PaymentPlanStepOneFragment fragment = this.fragment;
                ArrayList list = (ArrayList) obj;
                PaymentPlanStepOneFragment instance = PaymentPlanStepOneFragment.INSTANCE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                PaymentPlanResult result = fragment.getEnrollmentData();
                if (result != null) {
                    // The list is stored only when enrollment data exists, but the refresh flag
                    // and the rebinding below run either way.
                    result.results = list;
                }
                AccountManager.INSTANCE.setRefreshNeeded(true);
                fragment.bindPlanList();
                fragment.updatePlanDetails();
                return;
            }
            default: {
                PaymentPlanStepOneFragment fragment = this.fragment;
                ActionEvent event = (ActionEvent) obj;
                PaymentPlanStepOneFragment instance = PaymentPlanStepOneFragment.INSTANCE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.hideLoader();
                // IL-CX_036 opens a dialog with the event's message and a PaymentPlanCallback, but
                // only while an activity is attached. GET_PAYMENT_PLAN_LIST_DETAIL refreshes the
                // details, and every other code goes to handleError with true.
                if (Preconditions.areEqual(event.code, "IL-CX_036")) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        DialogHelper.Companion.showDialog(DialogHelper.INSTANCE, event.message, activity, null, false, null,
                                new PaymentPlanCallback(fragment, 1), null, null, null, null, true, 0.0F, false, 0, false,
                                31708);
                    }
                } else if (Preconditions.areEqual(event.code, "GET_PAYMENT_PLAN_LIST_DETAIL")) {
                    fragment.updatePlanDetails();
                } else {
                    fragment.handleError(event, true);
                }
                return;
            }
        }
    }
}
