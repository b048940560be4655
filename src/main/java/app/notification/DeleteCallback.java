package app.notification;

import android.view.View;

/** OK on the message that the selected messages were deleted: the open folder is loaded again. */
public final class DeleteCallback implements View.OnClickListener {
    public final NotificationFragment fragment;
    public final int kind;

    public DeleteCallback(NotificationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedItems.clear();
        fragment.updateTab(fragment.selectedTab);
    }
}
