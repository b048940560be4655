/*
 * Subclasses SwitchCompat without adding state or behaviour. Each of the three constructors passes
 * its arguments unchanged to the matching SwitchCompat constructor, so toggling and drawing work
 * exactly as in SwitchCompat.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** On/off switch of the app's settings screens. */
public class SCMSwitchButton extends SwitchCompat {

    public SCMSwitchButton(Context context) {
        super(context);
    }

    public SCMSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
