package observer;

import androidx.lifecycle.Observer;

import app.events.ActionEvent;
import app.observers2.BaseFragment;

/**
 * A failed request of a screen (kind 6, the thermostat linking screen): the progress is hidden
 * and the error shown.
 */
public final class ObserverCallback implements Observer<Object> {
    public final BaseFragment fragment;
    public final int kind;

    public ObserverCallback(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        fragment.hideProgress();
        if (value instanceof ActionEvent) {
            BaseFragment.showError$default(fragment, (ActionEvent) value, false, 2, null);
        }
    }
}
