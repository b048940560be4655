/*
 * Subclasses AppCompatRadioButton without adding state or behaviour. Each of the three
 * constructors passes its arguments unchanged to the matching superclass constructor, so checking
 * and drawing stay AppCompatRadioButton's own.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** Radio button of the app's forms. */
public class SCMRadioButton extends AppCompatRadioButton {

    public SCMRadioButton(Context context) {
        super(context);
    }

    public SCMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
