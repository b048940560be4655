/*
 * Subclasses AppCompatTextView without adding state or behaviour. Each of the three constructors
 * passes its arguments unchanged to the matching superclass constructor, and SCMVerticalTextView
 * builds its rotated drawing on this type.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text shown in the app's own font and colours. */
public class SCMTextView extends AppCompatTextView {

    public SCMTextView(Context context) {
        super(context);
    }

    public SCMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
