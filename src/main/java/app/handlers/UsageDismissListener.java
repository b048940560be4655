package app.handlers;

import android.widget.PopupWindow;

import usage.UsageFragment;

/** Kind 10: the usage screen's meter dropdown closed, so its arrow points down again. */
public final class UsageDismissListener implements PopupWindow.OnDismissListener {
    public final UsageFragment fragment;
    public final int kind;

    public UsageDismissListener(UsageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        fragment.isArrowUp = false;
        fragment.updateArrowIcon();
    }
}
