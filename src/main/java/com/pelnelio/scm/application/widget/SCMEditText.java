/*
 * An AppCompat edit text with the three standard view constructors, each passing its arguments
 * straight to the parent, so it can be created in code or inflated from XML layouts.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Text input of the app's forms. */
public class SCMEditText extends AppCompatEditText {

    public SCMEditText(Context context) {
        super(context);
    }

    public SCMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
