/*
 * Dispatches sign-in screen clicks on the action number given at construction; 0 and 1 act
 * directly, and anything else starts biometric sign-in.
 */
package loginlisteners;

import android.view.View;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * Sign-in screen clicks, chosen by action: 0 the language picker, 1 continue as a guest,
 * 2 biometric sign-in.
 */
public final class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final int action;

    public LoginClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.showLanguagePicker();
                break;
            case 1:
                // The guest path opens a CommonActivity screen by its key and leaves this screen
                // open behind it.
                activity.startActivity(CommonActivity.createIntent(activity, "CONTINUE_AS_GUEST", null));
                break;
            default:
                // With no biometricHelper on the activity, the tap is ignored rather than failing.
                if (activity.biometricHelper != null) {
                    activity.biometricHelper.authenticate();
                }
                break;
        }
    }
}
