/*
 * Material text input edit text that can be locked against editing and dims itself while disabled.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class  SCMInputEditText extends TextInputEditText  {

    public SCMInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Removing the key listener stops typing, and the focus, click and long-click flags stop
     * selection and the cursor; nothing happens in the editor preview.
     */
    public final void makeReadOnly() {
        if (!isInEditMode()) {
            setCursorVisible(false);
            setLongClickable(false);
            setClickable(false);
            setFocusable(false);
            setSelected(false);
            setKeyListener(null);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Alpha is 1 when enabled and 0.5 when disabled, and it is set before the state is passed
        // to the superclass.
        if (enabled) {
            setAlpha(1f);
        } else {
            setAlpha(0.5f);
        }
        super.setEnabled(enabled);
    }
}
