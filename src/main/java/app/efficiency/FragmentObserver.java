package app.efficiency;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;

import app.accountinfo.ServiceAccountFragment;
import app.billing.help.NeedHelpPayingFragment;
import app.events.ActionEvent;
import app.observer.DispatchingObserver;
import app.observer.ObserverDispatcher;
import app.observers.DispatchObserver;
import app.observers2.BaseFragment;
import app.thermostat.SelectThermostatFragment;
import elnelio.ElneLioEnrollmentFragment;
import elnelio.NavigateHomeAction;
import myhome.MyHomeReportFragment;
import rating.RatingFragment;
import registration.RegistrationFragment;

/**
 * The observer of one LiveData of a screen: the case number says which screen (the owner) and
 * what the value is. Where another dispatcher of the tree already holds a screen's handling, the
 * value is handed to it.
 */
public final class FragmentObserver implements Observer<Object> {

    public final Object owner;
    public final int kind;

    public FragmentObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 1:
                // The home report's ways to save: the two of the report's type are shown.
                new DispatchObserver((MyHomeReportFragment) owner, 1).onChanged(value);
                return;
            case 2: {
                // The session of the account screen expired: its message, then what OK does.
                ServiceAccountFragment fragment = (ServiceAccountFragment) owner;
                Object message = value instanceof ActionEvent ? ((ActionEvent) value).message : value;
                if (message == null) {
                    fragment.hideLoader();
                    return;
                }
                new ObserverDispatcher(fragment, 2).onChanged(message);
                return;
            }
            case 5:
                // The rating was sent: a good one opens the store page, then the screen closes.
                new ScreenObserver((RatingFragment) owner, 5).onChanged(value);
                return;
            case 7: {
                SelectThermostatFragment fragment = (SelectThermostatFragment) owner;
                DispatchingObserver.fail(fragment, value, event -> fragment.fetchHoneywellToken(
                        fragment.pinDialog != null ? fragment.pinDialog.getValue() : ""));
                return;
            }
            case 14: {
                // Budget plan enrolment done.
                ElneLioEnrollmentFragment fragment = (ElneLioEnrollmentFragment) owner;
                fragment.hideLoader();
                if (value != null) {
                    DispatchingObserver.showSuccess(fragment, fragment.buildReviewItems(), new NavigateHomeAction(fragment));
                } else {
                    fragment.showError(fragment.getLabel(R.string.ML_BudgetBilling_EnrollFail));
                }
                return;
            }
            case 15: {
                NeedHelpPayingFragment fragment = (NeedHelpPayingFragment) owner;
                DispatchingObserver.fail(fragment, value, event -> fragment.loadDashboardAccount());
                return;
            }
            case 27: {
                // The registration step was checked: the next step follows.
                RegistrationFragment fragment = (RegistrationFragment) owner;
                fragment.hideLoader();
                fragment.nextStep();
                return;
            }
            default:
                if (owner instanceof BaseFragment) {
                    DispatchingObserver.fail((BaseFragment) owner, value, null);
                }
        }
    }
}
