/*
 * An AppCompat check box with the three standard view constructors, each passing its arguments
 * straight to the parent, so it can be created in code or inflated from XML layouts.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** Check box of the app's forms. */
public class SCMCheckBox extends AppCompatCheckBox {

    public SCMCheckBox(Context context) {
        super(context);
    }

    public SCMCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
