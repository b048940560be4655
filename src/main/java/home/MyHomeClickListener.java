/*
 * Handles a tap on the menu's account header by asking the menu fragment for its callback and
 * reporting ACCOUNT_INFO to it with no bundle.
 */
package home;

import android.view.View;

import app.callbacks.BundleCallback;
import app.menu.MenuFragment;

/** The menu's account header: opens the account's information (ACCOUNT_INFO). */
public final class MyHomeClickListener implements View.OnClickListener {

    public final MenuFragment fragment;
    public final int action;

    public MyHomeClickListener(MenuFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        BundleCallback callback = fragment.getCallback();
        // With no callback set, the tap does nothing.
        if (callback != null) {
            callback.onResult("ACCOUNT_INFO", null);
        }
    }
}
