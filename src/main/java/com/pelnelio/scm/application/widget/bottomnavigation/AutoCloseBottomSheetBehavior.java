package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet behavior that, once auto-close is enabled, closes an expanded sheet when a touch
 * starts outside it and tells its listener.
 */
public class AutoCloseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Told when a touch outside the expanded sheet closed it. */
    public interface AutoCloseListener {
        void onAutoClosed();
    }

    public AutoCloseListener stateChangeListener;
    public boolean isAutoCloseEnabled;

    public AutoCloseBottomSheetBehavior() {
        super();
    }

    public AutoCloseBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (isAutoCloseEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && getState() == STATE_EXPANDED) {
            Rect bounds = new Rect();
            child.getGlobalVisibleRect(bounds);
            if (!bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (stateChangeListener != null) {
                    stateChangeListener.onAutoClosed();
                } else {
                    setState(STATE_COLLAPSED);
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
