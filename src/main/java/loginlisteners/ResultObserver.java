package loginlisteners;

import androidx.lifecycle.Observer;

import app.maintenance.MaintenanceResponse;
import app.profile.UserProfile;
import app.util.SessionManager;

import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * Sign-in observer, chosen by kind: 0 the maintenance status (the maintenance dialog, or straight
 * to the remembered sign-in), 1 the user's profile (kept; the linked accounts come next).
 */
public final class ResultObserver implements Observer<Object> {

    public final LoginActivity activity;
    public final int kind;

    public ResultObserver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            MaintenanceResponse response = (MaintenanceResponse) value;
            activity.hideLoader();
            if (response != null && response.underMaintenance) {
                activity.showMaintenanceDialog(activity::restoreRememberedLogin, response);
            } else {
                activity.restoreRememberedLogin();
            }
            return;
        }
        SessionManager.userProfile = (UserProfile) value;
        activity.dispatchRequest("IL-CX_042");
    }
}
