package app.menu;

import app.dialogs.NoConnectionDialogFragment;

/** Once the connection is back, the menu asks again for its unread-message count. */
public final class MenuLoadTask implements NoConnectionDialogFragment.RetryListener {
    public final MenuFragment fragment;

    public MenuLoadTask(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.fetchNotificationCount();
    }
}
