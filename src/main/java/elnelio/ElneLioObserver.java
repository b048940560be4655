/*
 * LiveData observer for the unenroll screen whose type code picks how a value is handled. Type 0
 * takes an eligibility value, stores it on the fragment and re-renders the enrollment status. Any
 * other type takes an ActionEvent and routes it by status to a retry snackbar, a network error
 * dialog or the generic error display. Both paths hide the loader first.
 */
package elnelio;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.observers2.BaseFragment;

import app.util.Preconditions;

import app.click.ClickDispatcher;

import app.events.ActionEvent;

import app.util.AppSnackbar;

import app.budget.ElneLioEligibility;

public final class ElneLioObserver implements Observer {

    public final int type;

    public final ElneLioUnenrollFragment fragment;

    public ElneLioObserver(ElneLioUnenrollFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
                {
                    ElneLioUnenrollFragment fragment = this.fragment;
                    ElneLioEligibility status = (ElneLioEligibility) obj;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideLoader();
                    fragment.enrollmentStatus = status;
                    fragment.renderEnrollmentStatus();
                    return;
                }
            default:
                {
                    ElneLioUnenrollFragment fragment = this.fragment;
                    ActionEvent event = (ActionEvent) obj;
                    Preconditions.checkNotNullParameter(fragment, "this$0");
                    fragment.hideLoader();
                    int status = event.status;
                    // Status 102 or 103 shows a snackbar with the event message and a retry
                    // action; 105 opens the network error dialog with an unenroll retry; anything
                    // else, such as 104, goes to showError.
                    if (status != 102 && status != 103) {
                        if (status != 105) {
                            BaseFragment.showError$default(fragment, event, false, 2, null);
                        } else {
                            fragment.showNetworkErrorDialog(new UnenrollRetryCallback(fragment, event));
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        // Without an attached activity the snackbar is skipped, so only the hidden
                        // loader follows the failure.
                        if (activity != null) {
                            AppSnackbar.Companion companion = AppSnackbar.Companion;
                            String message = event.message;
                            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                            Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                            // The ClickDispatcher keeps the fragment and the event for the retry
                            // action.
                            AppSnackbar.Companion.show$default(companion, activity, message, -2, string, new ClickDispatcher(fragment, event, 10), null, null, 0, 224);
                        }
                    }
                    return;
                }
        }
    }
}
