package loginlisteners;

import android.view.View;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * Sign-in screen clicks, chosen by action: 0 the sign-in button (checks the form, then signs in),
 * 1 the privacy statement, 2 forgot username.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final int action;

    public ActionClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.validateCredentials(false);
                break;
            case 1:
                activity.startActivity(CommonActivity.createIntent(activity, "PRIVACY_POLICY", null));
                break;
            default:
                activity.startActivity(CommonActivity.createIntent(activity, "NI_SOURCE_FORGOT_USERNAME", null));
                break;
        }
    }
}
