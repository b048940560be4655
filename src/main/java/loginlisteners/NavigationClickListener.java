/*
 * Routes sign-in screen link taps by the action number fixed at construction; legal and terms open
 * CommonActivity screens, and registration opens its own activity.
 */
package loginlisteners;

import android.view.View;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.registration.view.NiSourceRegistrationActivity;

/** Sign-in screen links, chosen by action: 0 legal, 1 terms of use, 2 and 3 registration. */
public final class NavigationClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final int action;

    public NavigationClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Each start leaves the sign-in screen underneath, so back returns to it.
                activity.startActivity(CommonActivity.createIntent(activity, "LEGAL", null));
                break;
            case 1:
                activity.startActivity(CommonActivity.createIntent(activity, "TERMS_OF_USE", null));
                break;
            // Any action other than 0 or 1, so both 2 and 3, opens registration with the same key
            // and a null last argument.
            default:
                activity.startActivity(NiSourceRegistrationActivity.createIntent(activity, "NI_SOURCE_REGISTRATION", null));
                break;
        }
    }
}
