/*
 * Subclasses ProgressBar without adding state or behaviour. Each of its three constructors hands
 * its arguments unchanged to the matching ProgressBar constructor, so it draws exactly as a
 * ProgressBar does.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's progress indicator.
 */
public class SCMProgressBar extends ProgressBar {

    public SCMProgressBar(Context context) {
        super(context);
    }

    public SCMProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
