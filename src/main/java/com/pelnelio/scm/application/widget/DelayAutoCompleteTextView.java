/*
 * An auto-complete field that delays filtering until typing pauses. Each keystroke cancels any
 * pending filter and schedules a new one, so only the last text typed within the delay is
 * filtered.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete field that waits until the user pauses typing before it filters.
 */
public class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private static final int DEFAULT_DELAY_MS = 750;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The delay in milliseconds, 750 unless setDelay changes it.
     */
    private int delayMillis = DEFAULT_DELAY_MS;

    public DelayAutoCompleteTextView(Context context) {
        super(context);
    }

    public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelay(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Clears all pending work on this view's own handler. For example, three keys typed 200 ms
        // apart give a single filter 750 ms after the last key.
        handler.removeCallbacksAndMessages(null);
        // The lambda captures this call's text and keyCode, so the filter runs on the text as it
        // was when that call was made.
        handler.postDelayed(() -> DelayAutoCompleteTextView.super.performFiltering(text, keyCode), delayMillis);
    }
}
