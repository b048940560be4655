package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A row of radio buttons shown as joined segments (for example Event / Monthly / Yearly). Only
 * one segment is checked at a time; checked-change listeners are RadioGroup's.
 */
public class SegmentedGroup extends RadioGroup {
    public SegmentedGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
