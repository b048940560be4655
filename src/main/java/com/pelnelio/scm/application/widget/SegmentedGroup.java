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
        if (!hasOrientation(attrs)) {
            setOrientation(HORIZONTAL);
        }
    }

    private static boolean hasOrientation(AttributeSet attrs) {
        if (attrs == null) {
            return false;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == android.R.attr.orientation) {
                return true;
            }
        }
        return false;
    }
}
