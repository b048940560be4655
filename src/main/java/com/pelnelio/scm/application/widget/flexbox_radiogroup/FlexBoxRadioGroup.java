/*
 * Gives RadioButtons placed in a FlexboxLayout the one-checked-at-a-time behaviour of a radio
 * group. Each RadioButton added through addView gets onChildChecked as its checked-change
 * listener. When a button becomes checked, that handler unchecks every other RadioButton child,
 * records the checked id and then tells the listener.
 */
package com.pelnelio.scm.application.widget.flexbox_radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Radio buttons laid out in a wrapping row (a FlexboxLayout): checking one unchecks the others,
 * and the listener is told the id of the checked button.
 */
public class FlexBoxRadioGroup extends FlexboxLayout {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlexBoxRadioGroup group, int checkedId);
    }

    private OnCheckedChangeListener listener;
    /**
     * This stays View.NO_ID until a checked button is added or one becomes checked. Unchecking
     * never resets it, because onChildChecked ignores unchecked events.
     */
    private int checkedId = View.NO_ID;
    /**
     * Set while onChildChecked unchecks the siblings, so the callbacks those setChecked calls
     * raise return at once.
     */
    private boolean updating;

    public FlexBoxRadioGroup(Context context) {
        super(context);
    }

    public FlexBoxRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView forms, inflation from XML included, end in this overload, so
        // each added child passes through here.
        super.addView(child, index, params);
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(this::onChildChecked);
            if (((RadioButton) child).isChecked()) {
                // A button that arrives checked sets the id without unchecking the others or
                // telling the listener; if several arrive checked, the last one added wins.
                checkedId = child.getId();
            }
        }
    }

    private void onChildChecked(CompoundButton button, boolean isChecked) {
        // Unchecked events carry nothing to record, and those raised by the loop below arrive
        // while updating is true.
        if (updating || !isChecked) {
            return;
        }
        updating = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton && child != button) {
                ((RadioButton) child).setChecked(false);
            }
        }
        updating = false;
        // The id is set after the loop and before the listener call, so the listener sees it
        // through getCheckedRadioButtonId. For example, with A checked, a tap on B unchecks A and
        // C and reports B's id.
        checkedId = button.getId();
        if (listener != null) {
            listener.onCheckedChanged(this, checkedId);
        }
    }
}
