package loginlisteners;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.login.view.LoginActivity;

import app.events.ActionEvent;
import app.observers2.BaseActivity;

/**
 * Sign-in observer, chosen by kind: 0 the legacy credential check (the user's profile comes next);
 * 1 a failed request: the maintenance check and the IP lookup do not stop sign-in, no connection
 * offers a retry, anything else shows its message.
 */
public final class ErrorObserver implements Observer<Object> {

    public final LoginActivity activity;
    public final int kind;

    public ErrorObserver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            activity.dispatchRequest("IL-CX_023");
            return;
        }
        ActionEvent event = (ActionEvent) value;
        activity.hideLoader();
        activity.isLoginInProgress = false;
        if ("GET_MAINTENANCE_TAG".equals(event.tag)) {
            activity.restoreRememberedLogin();
        } else if ("IPIFY_TAG".equals(event.tag)) {
            return;
        } else if (event.code == 105) {
            activity.showNoConnectionDialog(() -> activity.dispatchRequest(event.tag));
        } else {
            BaseActivity.handleEvent$default(activity, event, false, 2, null);
        }
    }
}
