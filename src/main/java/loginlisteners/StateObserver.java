/*
 * Handles the last steps of sign-in, by the kind fixed at construction. Kind 0 stores the token in
 * SessionManager and asks for the profile (IL-CX_023). Kind 1 receives the accounts. It stops the
 * loader and clears the in-progress flag. It then saves or clears the remembered credentials
 * according to the checkbox, marks the app signed in, and replaces the task with home.
 */
package loginlisteners;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.lifecycle.Observer;

import com.pelnelio.columbia.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.util.SessionManager;
import prefs.AppPreferences;

/**
 * Sign-in observer, chosen by kind: 0 the login token (kept; the user's profile comes next), 1 the
 * user's accounts, which complete sign-in: "remember me" is kept or forgotten and home opens.
 */
public final class StateObserver implements Observer<Object> {

    public final LoginActivity activity;
    public final int kind;

    public StateObserver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            SessionManager.token = (String) value;
            activity.dispatchRequest("IL-CX_023");
            return;
        }
        activity.hideLoader();
        activity.isLoginInProgress = false;
        CheckBox rememberMe = (CheckBox) activity.getCachedView(R.id.cb_remember_me);
        // A missing checkbox counts as unchecked, so the stored login, password, remember flag and
        // biometric flag are all removed.
        if (rememberMe != null && rememberMe.isChecked()) {
            AppPreferences.put("isrememberme", true);
            AppPreferences.put("loginid", activity.userName);
            AppPreferences.put("password", activity.password);
            // A biometric sign-in keeps biometric sign-in on for the next visits.
            if (activity.biometricHelper != null && activity.biometricHelper.authenticated) {
                AppPreferences.put("TOUCHENABBLED", true);
            }
        } else {
            AppPreferences.removeKey("isrememberme");
            AppPreferences.removeKey("loginid");
            AppPreferences.removeKey("password");
            AppPreferences.removeKey("TOUCHENABBLED");
        }
        // A null GlobalAccess instance only skips the flag; navigation to home still happens.
        GlobalAccess access = GlobalAccess.getInstance();
        if (access != null) {
            access.isLoggedIn = true;
        }
        Intent intent = DashboardActivity.Companion.createIntent(DashboardActivity.companion, activity, "HOME", null, 0);
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from home cannot return here;
        // finish() closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
