/*
 * Supplies the input view for the font-icon text input layout by inflating
 * R.layout.cell_input_edit_text.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnelio.columbia.R;

import app.fonticon.FontIconTextInputLayout;

public final class SCMEditTextLayout extends FontIconTextInputLayout {

    public SCMEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getInputView() {
        // With attachToRoot false, this layout's params are used but the view is not added here;
        // the caller decides where it goes.
        return LayoutInflater.from(getContext()).inflate(R.layout.cell_input_edit_text, this, false);
    }
}
