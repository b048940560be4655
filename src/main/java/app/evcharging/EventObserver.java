package app.evcharging;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.events.ActionEvent;
import app.observers2.BaseFragment;
import app.util.DialogHelper;

/**
 * The outcome of a screen's request (mode 2: the rating screen's failures, 29: the registration's
 * reply): the progress goes, then a failure's error or the server's message is shown.
 */
public final class EventObserver implements Observer<Object> {
    public final BaseFragment fragment;
    public final int mode;

    public EventObserver(BaseFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        fragment.hideProgress();
        if (value instanceof ActionEvent) {
            fragment.showError((ActionEvent) value);
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (value instanceof String && !((String) value).isEmpty() && activity != null) {
            DialogHelper.DialogBuilder.show$default(DialogHelper.builder, (String) value, activity, null, false, null,
                    null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        }
    }
}
