package app.observers;

import androidx.lifecycle.Observer;

import app.events.ActionEvent;
import app.observers2.BaseFragment;

/** Failed requests of an account screen: the loading indicator goes and the error is shown. */
public final class AccountEventObserver implements Observer<ActionEvent> {
    public final BaseFragment fragment;
    public final int mode;

    public AccountEventObserver(BaseFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onChanged(ActionEvent event) {
        fragment.hideLoading();
        fragment.showError(event);
    }
}
