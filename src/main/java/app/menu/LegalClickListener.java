/*
 * Any action other than 0, not only 1, re-requests the unread count through the fragment.
 */
package app.menu;

import android.view.View;

import com.pelnelio.scm.module.common.view.CommonActivity;

/** Menu clicks, chosen by action: 0 the legal page, 1 retry the unread-message count. */
public final class LegalClickListener implements View.OnClickListener {

    public final MenuFragment fragment;
    public final int action;

    public LegalClickListener(MenuFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // getActivity is null once the fragment is detached, and the click is then dropped
            // instead of building an intent with no context.
            if (fragment.getActivity() != null) {
                fragment.startActivity(CommonActivity.createIntent(fragment.getActivity(), "LEGAL", null));
            }
            return;
        }
        fragment.fetchNotificationCount();
    }
}
