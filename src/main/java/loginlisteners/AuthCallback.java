package loginlisteners;

import android.view.View;

import biometric.BiometricHelper;
import spans.SpanText;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * Sign-in help for the sign-in screen: a recognised biometric prompt signs in with the remembered
 * credentials; the "problem signing in? contact us" link opens the sign-in help form for it.
 */
public final class AuthCallback implements BiometricHelper.AuthListener, SpanText.SpanClickListener {

    public final LoginActivity activity;

    public AuthCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticated() {
        activity.validateCredentials(true);
    }

    @Override
    public void onSpanClicked(View view, String span) {
        activity.startActivity(CommonActivity.createIntent(activity, "PROBLEM_SIGN_IN", null));
    }
}
