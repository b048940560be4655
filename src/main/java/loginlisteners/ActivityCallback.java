package loginlisteners;

import androidx.activity.OnBackPressedCallback;

import com.pelnelio.scm.module.login.view.LoginActivity;

/** Back on the sign-in screen leaves the app rather than returning to a signed-out screen. */
public final class ActivityCallback extends OnBackPressedCallback {

    public final LoginActivity activity;

    public ActivityCallback(LoginActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finishAffinity();
    }
}
