/*
 * ViewPager that ignores the user's swipes until setSwipeEnable(true) is called, and whose page
 * changes scroll over a fixed duration. The constructor swaps ViewPager's internal scroller for
 * FixedSpeedScroller through reflection. If that fails, the stack trace is printed and the stock
 * scroller stays in use.
 */
package com.pelnelio.scm.module.outage.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class NonSwipeAbleViewPager extends ViewPager {
    /**
     * False by default, so a new pager takes no swipe gestures.
     */
    public boolean swipeEnabled;

    public final class FixedSpeedScroller extends Scroller {
        // Ignores the requested duration and always scrolls for 350 ms
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, 350);
        }

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());

        }
    }



    public NonSwipeAbleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // view cache, never read
        new LinkedHashMap<>();

        // Replace ViewPager's private scroller field ("z" in the bundled library) via reflection
        try {
            Field declaredField = ViewPager.class.getDeclaredField("z");
            declaredField.setAccessible(true);
            declaredField.set(this,  new FixedSpeedScroller(getContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When swiping is disabled, neither touch method claims the event, so touches go on to
        // child views and the pager never starts a drag.
        return this.swipeEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        return this.swipeEnabled && super.onTouchEvent(motionEvent);
    }

    public final void setSwipeEnable(boolean enabled) {
        this.swipeEnabled = enabled;
    }
}
