/*
 * Handles three sign-in screen clicks by the action number fixed at construction: action 0 shows
 * the safety sheet, and the others open a CommonActivity screen named by a string key.
 */
package loginlisteners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.velvevan.GasElectricSafetySheet;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * Sign-in screen clicks, chosen by action: 0 the emergency and safety sheet, 1 FAQs and contact,
 * 2 forgot password.
 */
public final class FaqClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final int action;

    public FaqClickListener(LoginActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                FragmentManager fm = activity.getSupportFragmentManager();
                // Any earlier sheet under the same tag is dismissed before a new one is shown, so
                // repeated taps leave only the newest sheet.
                Fragment previous = fm.findFragmentByTag("EmergencyContactSheet");
                if (previous instanceof GasElectricSafetySheet) {
                    ((GasElectricSafetySheet) previous).dismiss();
                }
                new GasElectricSafetySheet().show(fm, "EmergencyContactSheet");
                break;
            }
            case 1:
                activity.startActivity(CommonActivity.createIntent(activity, "NI_SOURCE_CONTACT_US_AND_FAQS", null));
                break;
            // The default branch takes 2 and every other number, so any unexpected action opens
            // forgot password.
            default:
                activity.startActivity(CommonActivity.createIntent(activity, "NI_SOURCE_FORGOT_PASSWORD", null));
                break;
        }
    }
}
