package loginlisteners;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.login.view.LoginActivity;

import io.paperdb.Paper;
import prefs.AppPreferences;

/**
 * Sign-in observer, chosen by kind: 0 the device's public IP (kept for the requests that send it),
 * 1 the linked accounts (kept for every screen; the user's accounts come next).
 */
public final class MessageObserver implements Observer<Object> {

    /** Preference key of the device's public IP. */
    public static final String IP_ADDRESS_KEY = "com.pelnelio.scm.ip_address";

    public final LoginActivity activity;
    public final int kind;

    public MessageObserver(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 0) {
            AppPreferences.put(IP_ADDRESS_KEY, value != null ? value : "");
            return;
        }
        Paper.book().write("linkedAccounts", value);
        activity.dispatchRequest("GET_ACCOUNT_ADDRESS_TAG");
    }
}
