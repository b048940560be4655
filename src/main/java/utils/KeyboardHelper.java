package utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes over a screen: the keyboard counts as
 * open while the visible part of the root view is short of its height by more than a quarter.
 */
public final class KeyboardHelper {

    /** Told each time the keyboard's visibility changes. */
    public interface VisibilityListener {
        void onKeyboardVisibilityChanged(boolean isVisible);
    }

    public final Activity activity;
    public final View rootView;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private boolean keyboardVisible;

    public KeyboardHelper(Activity activity, View rootView, VisibilityListener listener) {
        this.activity = activity;
        this.rootView = rootView;
        this.layoutListener = () -> {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int height = rootView.getRootView().getHeight();
            boolean open = height > 0 && height - visible.height() > height / 4;
            if (open != keyboardVisible) {
                keyboardVisible = open;
                listener.onKeyboardVisibilityChanged(open);
            }
        };
    }
}
